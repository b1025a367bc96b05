/*
 * Extends BaseFeed with a single CourseDetailBean held in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CourseDetailBean;

/**
 * 课程详情
 * 
 *
 */
public class CourseDetailFeed extends BaseFeed {
	public CourseDetailBean data;// 详情数据
}
