/*
 * Ranking feed with a single RankBean in my, a top_list of RankBean, and a rank list of
 * PaiHangBean.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RankBean;
import cn.velrenex.dao.PaiHangBean;

import java.util.List;

public class PaiHangFeed extends BaseFeed {
	public RankBean my;
	public List<RankBean> top_list;
	public List<PaiHangBean> rank;
}
