/*
 * Extends BaseFeed with a public data list of ForumMessageBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ForumMessageBean;

import java.util.List;

/**
 * 论坛消息feed
 * 
 */
public class ForumMessageFeed extends BaseFeed {
	public List<ForumMessageBean> data;

}
