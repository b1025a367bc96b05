/*
 * Read-only id and name pair, both null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 专长
 */
public class ZhuanchangBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
