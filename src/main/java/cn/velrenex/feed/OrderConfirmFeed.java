/*
 * Gathers an address, one GoodsBean in data and a CouponBean, and each of them stays null unless
 * it is set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CouponBean;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.UserAddressBean;

/**
 * 提交订单页面（确认订单页面）
 */
public class OrderConfirmFeed extends BaseFeed {
    public UserAddressBean addr;
    public GoodsBean data;

    public CouponBean coupon;
}
