/*
 * Feed carrying a list of HomeServiceBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeServiceBean;

import java.util.List;

public class HomeGoodsFeed extends BaseFeed {
	public List<HomeServiceBean> data;
}
