/*
 * Public fields for one message, with a MessageAuthorBean author and an int floor_num.
 */
package cn.velrenex.dao;

public class LetterBean {
    public String type;

    public String _id;

    public String title;

    public String content;

    public String topic_id;

    public String imgs;

    public String msg;

    public MessageAuthorBean author;

    public String friendly_date;

    public int floor_num;
}
