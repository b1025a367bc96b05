package cn.velrenex.dao;

/**
 * 圈子类型
 */
public class QuanZiTypeBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
