package cn.velrenex.dao;

/**
 * 优惠券
 */
public class CouponBean {

    private String id;
    private String coupon_name;
    private int coupon_price;
    private String coupon_type_name;
    private String coupon_desc;
    private String end_date;
    private int use_state; // 0可用，1、2不可用

    public CouponBean() {
    }

    public String getId() {
        return id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getUse_state() {
        return use_state;
    }
}
