/*
 * One ranking row: an AuthorBean plus four ints for is_concern, reply, topic and topic_jing, with
 * plain getters and setters and no logic.
 */
package cn.velrenex.dao;

public class DresserRankBean {

    /**
     * author stays null until setAuthor is called, so code reading getAuthor must handle null.
     */
    private AuthorBean author;
    private int is_concern;
    private int reply;
    private int topic;
    private int topic_jing;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getTopic_jing() {
        return topic_jing;
    }

    public void setTopic_jing(int topic_jing) {
        this.topic_jing = topic_jing;
    }
}
