/*
 * Holds one entry's id, title, images string and slink; it has getters only, and each returns null
 * until set.
 */
package cn.velrenex.dao;

/**
 * 大家问医生的一项；有 slink 的是广告
 */
public class AskDocBean {

    private String id;
    private String title;
    private String images;
    private String slink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getSlink() {
        return slink;
    }
}
