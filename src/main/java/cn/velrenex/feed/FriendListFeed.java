/*
 * Extends BaseFeed with a public data list of FriendListBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FriendListBean;

import java.util.List;

/**
 * 成员列表
 * 
 *
 */
public class FriendListFeed extends BaseFeed {

	public List<FriendListBean> data;
	
}
