/*
 * Extends BaseFeed with a HeZuoYiYuanBean list in data plus a top_img string.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HeZuoYiYuanBean;

import java.util.List;

/**
 * 合作医院
 * 
 *
 */
public class HeZuoYiYuanFeed extends BaseFeed {
	public List<HeZuoYiYuanBean> data;
	public String top_img;

}
