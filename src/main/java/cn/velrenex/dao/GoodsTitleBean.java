/*
 * Read-only id and name with an explicit no-arg constructor and no setters.
 */
package cn.velrenex.dao;

/**
 * 商品筛选条件
 */
public class GoodsTitleBean {

    private String id;
    private String name;

    public GoodsTitleBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
