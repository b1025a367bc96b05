/*
 * Extends BaseFeed with a HomePcosBean and two int counters, heart_num and complete_count.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomePcosBean;

public class HomeExtraFeed extends BaseFeed {

	public HomePcosBean pcos;
	public int heart_num;
	// 任务完成度, 0-100
	public int complete_count;
}
