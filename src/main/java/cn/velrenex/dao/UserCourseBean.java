/*
 * Read-only course entry of four strings: course_id, title, image and current, where current is
 * kept as text rather than a number.
 */
package cn.velrenex.dao;

/**
 * 我的课程
 */
public class UserCourseBean {

    private String course_id;
    private String title;
    private String image;
    private String current;

    public String getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCurrent() {
        return current;
    }
}
