/*
 * Feed whose data is a list of AdviseGoodsBean parent-with-children groups.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AdviseGoodsBean;

import java.util.List;

public class AdvseGoodsFeed extends BaseFeed {
	public List<AdviseGoodsBean> data;
}
