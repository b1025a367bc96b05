/*
 * Feed carrying a list of HomeRecomBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeRecomBean;

import java.util.List;

public class HomeRecomFeed extends BaseFeed {
	public List<HomeRecomBean> data;
}
