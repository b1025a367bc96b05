/*
 * Holds a cash ticket's id, integer money amount, code, state and time strings.
 */
package cn.velrenex.dao;

/**
 * 现金券
 */
public class CashTicketBean {

    public String id;
    public int money;
    public String userId;
    public String code;
    public int state; // 1 未分享 2 未领取 3 已领取
    public String startTime;
    public String endTime;
    public String receiveTime;
    public String createTime;
    public String title;

}
