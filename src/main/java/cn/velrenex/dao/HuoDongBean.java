/*
 * Read-only title, image and link strings. Each stays null until it is set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 活动
 */
public class HuoDongBean {

    private String title;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
