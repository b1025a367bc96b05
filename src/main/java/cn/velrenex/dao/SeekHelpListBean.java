/*
 * Read-only list entry holding id, an AuthorBean, title, content, tags, imgs, friendly_date,
 * reply_count and visit_count as strings, plus an int reward_score. tags and imgs are single
 * strings rather than lists, and the counts are strings, so they must be parsed before any
 * arithmetic.
 */
package cn.velrenex.dao;

/**
 * 求助列表项
 */
public class SeekHelpListBean {

    private String id;
    private AuthorBean author;
    private String title;
    private String content;
    private String tags;
    private String imgs;
    private String friendly_date;
    private String reply_count;
    private String visit_count;
    private int reward_score;

    public String getId() {
        return id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTags() {
        return tags;
    }

    public String getImgs() {
        return imgs;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public int getReward_score() {
        return reward_score;
    }
}
