/*
 * Extends BaseFeed with a single FenXiangBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FenXiangBean;

public class FenXiangFeed extends BaseFeed {

	public FenXiangBean data;
	
}
