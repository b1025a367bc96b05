/*
 * Extends BaseFeed with a single GoodsDetailBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GoodsDetailBean;

/**
 * 商品详情hearder
 */

public class GoodsDetailFeed extends BaseFeed {

	public GoodsDetailBean data;
	
}
