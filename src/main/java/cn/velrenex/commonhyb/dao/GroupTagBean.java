package cn.velrenex.commonhyb.dao;

import java.util.List;

/**
 * 标签
 */
public class GroupTagBean {

    private String id;
    private String name;
    private int level; // 层级
    private List<GroupTagBean> childs; // 子标签
    private boolean select;

    public GroupTagBean() {
    }

    public GroupTagBean(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<GroupTagBean> getChilds() {
        return childs;
    }

    public boolean isSelect() {
        return select;
    }
}
