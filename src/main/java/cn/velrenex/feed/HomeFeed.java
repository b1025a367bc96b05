/*
 * Response whose data field holds a single HomeBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.HomeBean;

public class HomeFeed extends BaseFeed {

	public HomeBean data;


}
