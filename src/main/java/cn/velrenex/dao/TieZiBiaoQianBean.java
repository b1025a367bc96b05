package cn.velrenex.dao;

/**
 * 帖子标签
 */
public class TieZiBiaoQianBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
