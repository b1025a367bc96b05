package cn.velrenex.commonhyb.dao;

/**
 * 一个会话的推送通知：会话 id 和消息数
 */
public class NotificationBean {

    private String id;
    private int num;

    public NotificationBean() {
    }

    public void addNum(int count) {
        num += count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }
}
