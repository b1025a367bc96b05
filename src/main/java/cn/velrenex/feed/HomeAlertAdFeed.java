/*
 * Extends BaseFeed with a public data list of HomeAdvertBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeAdvertBean;

import java.util.List;

public class HomeAlertAdFeed extends BaseFeed {

	public List<HomeAdvertBean> data;

}
