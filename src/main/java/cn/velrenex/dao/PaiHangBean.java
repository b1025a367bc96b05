/*
 * Read-only ranking entry of nine strings: uid, avatar, name, loginname, score, checkin, sort,
 * topic and topic_jing. It has a public no-arg constructor and no setters, so values arrive only
 * reflectively. score and sort are strings, so they must be parsed before any arithmetic or
 * numeric comparison.
 */
package cn.velrenex.dao;

/**
 * 圈子排行
 */
public class PaiHangBean {

    private String uid;
    private String avatar;
    private String name;
    private String loginname;
    private String score;
    private String checkin;
    private String sort;
    private String topic;
    private String topic_jing;

    public PaiHangBean() {
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getScore() {
        return score;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getSort() {
        return sort;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic_jing() {
        return topic_jing;
    }
}
