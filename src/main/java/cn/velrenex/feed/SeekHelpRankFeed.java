/*
 * Ranking feed with one SeekHelpRankBean in my and a top_list of them.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SeekHelpRankBean;

import java.util.List;

public class SeekHelpRankFeed extends BaseFeed {
	public SeekHelpRankBean my;
	public List<SeekHelpRankBean> top_list;
}
