/*
 * Response whose data field is a list of AlertBean, plus BaseFeed status and msg.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.AlertBean;

import java.util.List;

public class AlertFeed extends BaseFeed {
	public List<AlertBean> data;
}
