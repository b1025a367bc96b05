/*
 * Extends BaseFeed with topics in data, a second topic list in jing, an advert list, and the
 * boolean concern flag.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicInfoBean;

import java.util.List;

/**
 * 群组-话题列表
 * 
 */
public class GroupItemListFeed extends BaseFeed {

	public List<TopicInfoBean> data;
	public List<HomeAdvertBean> adverts;
	public List<TopicInfoBean> jing;
	public boolean concern;// true 表示关注，false表示未关注

	 

}
