/*
 * Read-only id and title pair, both null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 百科词条
 */
public class OpinionBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
