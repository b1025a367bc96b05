/*
 * Holds per-category counters and their total, together with an alert flag, an alert message and a
 * few user identity strings.
 */
package cn.velrenex.dao;

/**
 * 右上角铃铛bean
 */

public class AlertDianBean {
    public int qa;
    public int mydoctor;
    public int mynurse;
    public int my_qa;
    public int notification;
    public int usermsg;
    public int count; // 总数
    public int alert;
    public String alert_msg;
    public String phase;
    public String mobile;
    public String name;
    public String qa_id;
}
