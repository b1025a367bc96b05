/*
 * Extends GroupHomeFeed, adding a public data list of WeekDoctorQaBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.WeekDoctorQaBean;

import java.util.List;

/**
 * 群组 每周一问
 * 
 */
public class GroupHomeWeekDocFeed extends GroupHomeFeed {

	public List<WeekDoctorQaBean> data;
}
