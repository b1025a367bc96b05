package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomePcosBean;

public class HomeExtraFeed extends BaseFeed {

	public HomePcosBean pcos;
	/**
	 * Defaults to 0 when nothing sets it.
	 */
	public int heart_num;
}
