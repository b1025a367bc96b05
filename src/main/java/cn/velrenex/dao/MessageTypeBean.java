package cn.velrenex.dao;

/**
 * One message group in the list, with its unread count and its creation and last-activity times as
 * ISO-8601 strings.
 */
public class MessageTypeBean {

    /**
     * groupName : 消息精灵
     * noReadNum : 2
     * title : 消息精灵
     * createTime : 2016-05-25T04:21:47.811Z
     * lastTime : 2016-11-22T04:44:10.590Z
     */

    public String groupName;
    public String lastTitle;
    public int noReadNum;
    public String title;
    public String createTime;
    public String lastTime;
}
