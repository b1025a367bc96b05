/*
 * Strings for name, description, image, tags and url. tags has the only setter, so it is the one
 * field that can change after creation.
 */
package cn.velrenex.dao;

/**
 * 合作医院
 */
public class HeZuoYiYuanBean {

    private String name;
    private String desc;
    private String show_img;
    /**
     * tags is a single string, not a list.
     */
    private String tags;
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getShow_img() {
        return show_img;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }
}
