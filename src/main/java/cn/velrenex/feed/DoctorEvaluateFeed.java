/*
 * Extends BaseFeed with one DoctorEvaluateBean in data and the string srgw_path.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DoctorEvaluateBean;

/*
 * 医生评价Feed
 * 
 */
public class DoctorEvaluateFeed extends BaseFeed {
	
	public DoctorEvaluateBean data;
	public String srgw_path;//个人主页地址
	

}
