/*
 * Extends BaseFeed with two QuanZiBean lists and a GroupTabBean tab list. The activity, recommend,
 * week-doctor and dresser-rank feeds extend it.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GroupTabBean;
import cn.velrenex.dao.QuanZiBean;

import java.util.List;

/**
 * 群组-热门
 * 
 */
public class GroupHomeFeed extends BaseFeed {

	public List<QuanZiBean> more_quanzi;// 热门
	public List<QuanZiBean> my_quanzi;// 我的关注

    public List<GroupTabBean> tuijian_tab_list;
}
