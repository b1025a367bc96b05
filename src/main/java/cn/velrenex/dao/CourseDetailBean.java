/*
 * Read-only container for a course detail: descriptive strings, int counters, a list of
 * LearnCourseBean entries and a list of AuthorBean users. Nothing here assigns the fields, so the
 * lists may be null, and the ints read 0 when unset.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailBean {

    private String class_id;
    private String title;
    private String desc;
    private String image;
    private String current;
    private String class_desc;
    private String class_url;
    private int index; // 当前第几节
    /**
     * status is an int whose values this class does not define. Its unset value is also 0, so 0
     * cannot be told apart from a missing status.
     */
    private int status;
    private int class_count;
    private List<LearnCourseBean> class_arr;
    private List<AuthorBean> punch_user;

    public String getClass_id() {
        return class_id;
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

    public String getCurrent() {
        return current;
    }

    public String getClass_desc() {
        return class_desc;
    }

    public String getClass_url() {
        return class_url;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getClass_count() {
        return class_count;
    }

    public List<LearnCourseBean> getClass_arr() {
        return class_arr;
    }

    public List<AuthorBean> getPunch_user() {
        return punch_user;
    }
}
