/*
 * Extends BaseFeed with a public data list of GuideDoctorItemBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GuideDoctorItemBean;

import java.util.List;

public class GuideDoctorFeed extends BaseFeed {
	
	public List<GuideDoctorItemBean> data;

}
