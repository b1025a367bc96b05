/*
 * Extends GroupHomeFeed, adding a public data list of HuoDongBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.HuoDongBean;

import java.util.List;

/**
 * 群组 特卖精选
 * 
 */
public class GroupHomeActivityFeed extends GroupHomeFeed {

	public List<HuoDongBean> data;

	 

}
