/*
 * Mutable id and name pair with a no-arg constructor and setters. It is the child type held in
 * DiaryTubeTagPositionBean.
 */
package cn.velrenex.dao;

/**
 * 机构
 */
public class DiaryTubeTagMechanismBean {

    private String id;
    private String name;

    public DiaryTubeTagMechanismBean() {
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
}
