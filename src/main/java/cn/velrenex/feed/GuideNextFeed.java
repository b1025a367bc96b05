/*
 * Extends BaseFeed with a single GuideDoctorItemBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GuideDoctorItemBean;

/**
 * 获得跳转下一单元的问题
 * 
 *
 */
public class GuideNextFeed extends BaseFeed {
	public GuideDoctorItemBean data;

}
