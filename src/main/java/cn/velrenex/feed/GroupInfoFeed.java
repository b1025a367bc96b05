/*
 * Extends BaseFeed with a single GroupInfoBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GroupInfoBean;

/**
 * 获取群详情
 * 
 */
public class GroupInfoFeed extends BaseFeed {

	public GroupInfoBean data;

	    
}
