/*
 * Read-only rank entry of five strings: uid, name, avatar, adoption and sort. Because adoption and
 * sort are strings, they need parsing before numeric comparison.
 */
package cn.velrenex.dao;

/**
 * 求助达人
 */
public class SeekHelpRankBean {

    private String uid;
    private String name;
    private String avatar;
    private String adoption;
    private String sort;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAdoption() {
        return adoption;
    }

    public String getSort() {
        return sort;
    }
}
