/*
 * Feed wrapping a single WifiShowBean in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.WifiShowBean;

public class WifiShowFeed extends BaseFeed {
	public WifiShowBean data;
}
