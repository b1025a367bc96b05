/*
 * Read-only record of one course entry: strings for _id, title, desc, image, url, type and
 * class_index, plus the ints index and is_add. With no setters or constructor, unset strings read
 * as null and the ints as 0.
 */
package cn.velrenex.dao;

/**
 * 课程的一节
 */
public class LearnCourseBean {

    private String _id;
    private String title;
    private String desc;
    private String image;
    private String url;
    private String type;
    private String class_index;
    private int index;
    private int is_add;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getClass_index() {
        return class_index;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_add() {
        return is_add;
    }
}
