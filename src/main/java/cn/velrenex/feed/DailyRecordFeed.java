/*
 * Extends BaseFeed with a public data list of DailyRecordBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DailyRecordBean;

import java.util.List;

/**
 * 记录单条数据
 *
 */

public class DailyRecordFeed extends BaseFeed {
	
	public List<DailyRecordBean> data;

}
