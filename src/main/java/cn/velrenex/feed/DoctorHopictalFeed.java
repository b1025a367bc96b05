/*
 * Extends BaseFeed with a public data list of HospitalBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HospitalBean;

import java.util.List;

public class DoctorHopictalFeed extends BaseFeed {

	public List<HospitalBean> data;
	
	 

}
