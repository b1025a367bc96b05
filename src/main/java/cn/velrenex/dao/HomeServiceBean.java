/*
 * Read-only service entry of five strings, including both _id and obj_id. Nothing in the class
 * assigns them, so each may be null.
 */
package cn.velrenex.dao;

/**
 * 首页服务
 */
public class HomeServiceBean {

    private String _id;
    private String obj_id;
    private String title;
    private String obj_img;
    private String url;

    public String get_id() {
        return _id;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getTitle() {
        return title;
    }

    public String getObj_img() {
        return obj_img;
    }

    public String getUrl() {
        return url;
    }
}
