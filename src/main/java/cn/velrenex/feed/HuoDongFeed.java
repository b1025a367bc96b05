/*
 * Feed carrying a list of HuoDongBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HuoDongBean;

import java.util.List;

public class HuoDongFeed extends BaseFeed {
	public List<HuoDongBean> data;
}
