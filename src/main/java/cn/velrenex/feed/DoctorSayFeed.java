/*
 * Feed carrying a list of DoctorSayBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DoctorSayBean;

import java.util.List;

public class DoctorSayFeed extends BaseFeed {
	public List<DoctorSayBean> data;
}
