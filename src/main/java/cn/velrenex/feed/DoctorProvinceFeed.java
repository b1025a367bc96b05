/*
 * Extends BaseFeed with a public data list of DoctorProvinceBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DoctorProvinceBean;

import java.util.List;

public class DoctorProvinceFeed extends BaseFeed {

	public List<DoctorProvinceBean> data;
}
