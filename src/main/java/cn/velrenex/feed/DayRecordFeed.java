/*
 * Feed carrying a list of DayAddItemBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DayAddItemBean;

import java.util.List;

public class DayRecordFeed extends BaseFeed {
	public List<DayAddItemBean> data;
}
