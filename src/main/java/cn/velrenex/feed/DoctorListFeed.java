/*
 * Extends BaseFeed with a public data list of NewDoctorBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewDoctorBean;

import java.util.List;

/**
 * 医生列表Feed
 * 
 *
 */
public class DoctorListFeed extends BaseFeed {

	public List<NewDoctorBean> data;

}
