/*
 * Read-only feature entry of five strings. images is one string rather than a list, and all fields
 * stay null until they are set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 首页专题
 */
public class HomeSpecialBean {

    private String id;
    private String doctorName;
    private String title;
    private String images;
    private String url;

    public String getId() {
        return id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }
}
