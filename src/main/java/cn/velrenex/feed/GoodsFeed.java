/*
 * Extends BaseFeed with two GoodsBean lists, data and good_list, plus mark_list of GoodsTitleBean
 * filter entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.GoodsTitleBean;

import java.util.List;

/**
 * 商品
 */

public class GoodsFeed extends BaseFeed {

	public List<GoodsBean> data;
	public List<GoodsTitleBean> mark_list;// 医生相关商品筛选条件
	public List<GoodsBean> good_list;//商品列表
	
}
