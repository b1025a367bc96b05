/*
 * Response whose data field holds one MineMessageBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.MineMessageBean;

public class MineMessageFeed extends BaseFeed {

	public MineMessageBean data;


}
