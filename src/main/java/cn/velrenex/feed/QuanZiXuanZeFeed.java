/*
 * Feed with a quanzi_type list and a QuanZiAllBean in data, whose getQuanZiList then gives copies
 * of the per-category lists.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.QuanZiAllBean;
import cn.velrenex.dao.QuanZiTypeBean;

import java.util.List;

public class QuanZiXuanZeFeed extends BaseFeed {
	public List<QuanZiTypeBean> quanzi_type;
	public QuanZiAllBean data;

	public QuanZiAllBean getData() {
		return data;
	}

}
