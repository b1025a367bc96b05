/*
 * Plain appointment and order record with public fields and no logic. state has a numeric form and
 * a text form in state_str, and the three prices are held as doubles.
 */
package cn.velrenex.dao;

public class MyYuYue {
    public String id;
    public int order_score;
    public int state;
    public String state_str;
    public String user_id;
    public String user_name;
    public String goods_id;
    public String appoint_name;
    public String appoint_info;
    public String create_at;
    public String update_at;
    public String support_id;
    public String support_name;
    public String support_addr;
    public String record_date;
    public double order_price;
    public double order_tail_price;
    public double order_original_price;
    public String img;
    public String type;
    public String quanzi_id;
    public String quanzi_name;
    public String order_id;
    public String h5url;//查看申请表
    /**
     * Starts as an empty string rather than null, so reading it before any assignment gives "".
     */
    public String only_cmbpay = "";   // cmbpay cmbwallet   otherpay ""
    public int refunds_state;
}
