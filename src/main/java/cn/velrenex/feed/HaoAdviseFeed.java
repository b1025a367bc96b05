/*
 * Extends BaseFeed with a public data list of HaoAdviseBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HaoAdviseBean;

import java.util.List;

/*
 * 古人微语解读集合feed
 */
public class HaoAdviseFeed extends BaseFeed {
	
	public List<HaoAdviseBean> data;
	

	

}
