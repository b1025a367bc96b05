/*
 * Read-only key and name pair, both null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 圈子类型
 */
public class QuanZiTypeBean {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
