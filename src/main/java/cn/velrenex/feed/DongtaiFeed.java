/*
 * Extends BaseFeed with a public data list of TopicInfoBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TopicInfoBean;

import java.util.List;

public class DongtaiFeed extends BaseFeed{
	
	public List<TopicInfoBean> data;
	
	

}
