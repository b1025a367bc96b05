/*
 * Holds the three settings as strings, so any numeric use requires parsing them first.
 */
package cn.velrenex.dao;

public class MenstInfoBean {
    public String menst_cycle;	// 生理期周期
    public String menst_day;	// 生理期持续时间
    public String menst_pre;	// 经期提醒
}
