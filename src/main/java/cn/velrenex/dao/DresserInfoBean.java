/*
 * Mutable bean of level figures: an image and name, a level number and salary, down/last/next/now
 * counters, a max flag, a message, and counts of replies, rewards, topics and topic_jing. It
 * carries no logic; every field is 0, false or null until set.
 */
package cn.velrenex.dao;

public class DresserInfoBean {

    private int down;
    /**
     * dress_img, dress_name and msg are the only strings; every other field is an int except max.
     */
    private String dress_img;
    private int dress_level;
    private String dress_name;
    private int dress_salary;
    private int last;
    /**
     * max is the only boolean, so it is read with isMax rather than a get-prefixed getter.
     */
    private boolean max;
    private String msg;
    private int next;
    /**
     * last, now and next are independent ints; nothing here relates them or checks their order.
     */
    private int now;
    private int reply;
    private int reward;
    private int topic;
    private int topic_jing;

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public String getDress_img() {
        return dress_img;
    }

    public void setDress_img(String dress_img) {
        this.dress_img = dress_img;
    }

    public int getDress_level() {
        return dress_level;
    }

    public void setDress_level(int dress_level) {
        this.dress_level = dress_level;
    }

    public String getDress_name() {
        return dress_name;
    }

    public void setDress_name(String dress_name) {
        this.dress_name = dress_name;
    }

    public int getDress_salary() {
        return dress_salary;
    }

    public void setDress_salary(int dress_salary) {
        this.dress_salary = dress_salary;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public boolean isMax() {
        return max;
    }

    public void setMax(boolean max) {
        this.max = max;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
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
