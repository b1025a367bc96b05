/*
 * Feed carrying a list of BingChengXuanXiangBean options in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BingChengXuanXiangBean;

import java.util.List;

public class YiYuanOptionFeed extends BaseFeed {
	public List<BingChengXuanXiangBean> data;
}
