/*
 * Extends BaseFeed with a single ForumListBean, the same bean type the forum list feed uses for
 * each entry.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ForumListBean;

/**
 * 论坛房间信息
 * 
 *
 */
public class ForumRoomInfoFeed extends BaseFeed {
	
	public ForumListBean data;

}
