/*
 * Read-only id and name pair. Both stay null until they are set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 地区下的医院
 */
public class ChildsBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
