/*
 * Flat record of one payment entry; every field is a String except pay_type, which is an int.
 */
package cn.velrenex.dao;

/**
 * 订单bean
 */

public class AppointreBean {
    public String pay_way;
    public String pay_money;
    public String balance;
    public String pay_serial_no;
    public String pay_sketch;
    public String pay_remark;
    public String pay_status;
    public String id;
    public String user_id;
    public String create_time;
    public int pay_type;
}
