/*
 * Read-only holder of obj_id, title, obj_img and url strings; nothing in the class assigns them,
 * so they stay null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 今日推荐
 */
public class JinRiTuiJianBean {

    private String obj_id;
    private String title;
    private String obj_img;
    private String url;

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
