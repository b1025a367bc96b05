/*
 * Feed with a period string and a list of OvulationPredictorBean entries in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.OvulationPredictorBean;

import java.util.List;

public class OvulationPredictorFeed extends BaseFeed {
	public String period;
	public List<OvulationPredictorBean> data;
}
