/*
 * Extends BaseFeed with a public data list of CouponBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CouponBean;

import java.util.List;

/**
 * 活动优惠券列表
 * 
 *
 */
public class CouponListFeed extends BaseFeed {
	public List<CouponBean> data;
}
