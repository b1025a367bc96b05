/*
 * Feed with three separate LinkBean lists, named theme, goods and data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.LinkBean;

import java.util.List;

public class HaoYunYiYuanFeed extends BaseFeed {

	public List<LinkBean> theme;
	public List<LinkBean> goods;
	public List<LinkBean> data;
}
