/*
 * Order summary that is either built empty, for reflective filling, or copied from a MyYuYue. The
 * copy takes order_id, appoint_name, state, only_cmbpay and both prices one for one. After
 * construction, user_money is the only field that can change, through setUser_money.
 */
package cn.velrenex.dao;

/**
 * 订单
 */
public class OrderBean {

    private String order_id;
    private String goods_name;
    private String status;
    private String only_cmbpay;
    private double order_price;
    private double order_tail_price;
    private double user_money; // 账户余额，小于 0 时还没取到

    public OrderBean() {
    }

    /**
     * 由预约单生成，余额未知
     */
    public OrderBean(MyYuYue yuYue) {
        this.order_id = yuYue.order_id;
        this.goods_name = yuYue.appoint_name;
        // String.valueOf turns state into its text form, so status is a String whatever type state
        // has.
        this.status = String.valueOf(yuYue.state);
        this.only_cmbpay = yuYue.only_cmbpay;
        this.order_price = yuYue.order_price;
        this.order_tail_price = yuYue.order_tail_price;
        // Marks the balance as unknown. -1 falls in the negative range that the field comment
        // treats as not yet fetched, and it stays there until setUser_money supplies a real
        // balance.
        this.user_money = -1;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStatus() {
        return status;
    }

    public String getOnly_cmbpay() {
        return only_cmbpay;
    }

    public double getOrder_price() {
        return order_price;
    }

    public double getOrder_tail_price() {
        return order_tail_price;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }
}
