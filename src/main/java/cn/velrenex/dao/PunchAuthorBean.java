/*
 * Pairs an author with a friendly_date string, using private fields behind plain getters and
 * setters that do no checking.
 */
package cn.velrenex.dao;

/**
 * 打卡
 */

public class PunchAuthorBean {
    /**
     * friendly_date : 11-02
     */

    private AuthorBean author;
    private String friendly_date;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }
}
