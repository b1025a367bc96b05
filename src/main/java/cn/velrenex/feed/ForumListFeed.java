/*
 * Extends BaseFeed with a public data list of ForumListBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ForumListBean;

import java.util.List;

/**
 * 论坛列表feed
 * 
 *
 */
public class ForumListFeed extends BaseFeed {

	public List<ForumListBean> data;
	
}
