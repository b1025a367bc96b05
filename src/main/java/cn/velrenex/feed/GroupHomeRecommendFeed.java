/*
 * Extends GroupHomeFeed, adding a HomeAdvertBean list in adverts and a TopicInfoBean list in data.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicInfoBean;

import java.util.List;

/**
 * 群组 推荐
 * 
 */
public class GroupHomeRecommendFeed extends GroupHomeFeed {

	public List<HomeAdvertBean> adverts;
	public List<TopicInfoBean> data;
}
