/*
 * Feed carrying a list of TiXingBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TiXingBean;

import java.util.List;

public class AlarmListFeed extends BaseFeed {
	public List<TiXingBean> data;
}
