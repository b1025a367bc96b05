/*
 * Feed carrying a list of QuanZiBean groups in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.QuanZiBean;

import java.util.List;

public class GroupListFeed extends BaseFeed {
	public List<QuanZiBean> data;
}
