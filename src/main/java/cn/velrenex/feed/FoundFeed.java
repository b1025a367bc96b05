/*
 * Extends BaseFeed with a public data list of FoundBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FoundBean;

import java.util.List;

public class FoundFeed extends BaseFeed {
	public List<FoundBean> data;
}
