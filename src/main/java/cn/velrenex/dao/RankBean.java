package cn.velrenex.dao;

/**
 * 圈子排行
 */
public class RankBean {

    private String uid;
    private String avatar;
    private String name;
    private String score;
    private String checkin;
    private String sort;
    private String topic;
    private String topic_jing;

    public RankBean() {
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
