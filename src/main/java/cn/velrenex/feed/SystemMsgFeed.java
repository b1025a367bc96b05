/*
 * Feed carrying a list of SystemMsgBean messages in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SystemMsgBean;

import java.util.List;

public class SystemMsgFeed extends BaseFeed {
	public List<SystemMsgBean> data;
}
