/*
 * Holds a GroupAdaverBean list and, unlike the other feeds here, does not extend BaseFeed.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.GroupAdaverBean;

import java.util.List;

public class GroupAdaverFeed {

	public List<GroupAdaverBean> data;

	 
}
