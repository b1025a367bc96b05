/*
 * Read-only id and name pair. Both fields stay null unless they are set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 标签
 */
public class ChackTagBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
