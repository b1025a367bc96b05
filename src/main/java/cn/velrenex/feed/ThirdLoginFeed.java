/*
 * Response whose data field holds one ThirdLoginBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.ThirdLoginBean;

public class ThirdLoginFeed extends BaseFeed {
	public ThirdLoginBean data;
}
