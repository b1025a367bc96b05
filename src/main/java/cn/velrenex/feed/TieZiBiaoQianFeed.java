package cn.velrenex.feed;

import cn.velrenex.dao.TieZiBiaoQianBean;

import java.util.List;

/**
 * Post tags. Each id is text, like ae0 in the sample.
 */
public class TieZiBiaoQianFeed extends BaseFeed {


	/**
	 * id : ae0
	 * name : 精彩
	 * content :
	 */

	public List<TieZiBiaoQianBean> data;
}
