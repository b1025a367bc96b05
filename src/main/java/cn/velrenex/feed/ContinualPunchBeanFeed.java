/*
 * Adds the lianxu and nextscore ints and a ContinualPunchBean list on top of BaseScoreFeed.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.ContinualPunchBean;

import java.util.ArrayList;

public class ContinualPunchBeanFeed extends BaseScoreFeed {

	/**
	 * lianxu : 3
	 * nextscore : 1
	 */

	public int lianxu;
	public int nextscore;

	public ArrayList<ContinualPunchBean> data;
}
