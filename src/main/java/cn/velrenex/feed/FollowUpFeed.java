/*
 * Extends BaseFeed with a public data list of FollowUpItemBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FollowUpItemBean;

import java.util.List;

public class FollowUpFeed extends BaseFeed{
	public List<FollowUpItemBean> data;
}
