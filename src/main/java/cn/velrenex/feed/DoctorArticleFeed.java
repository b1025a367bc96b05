/*
 * Extends BaseFeed with a list of FoundBean articles plus the int is_concern flag for the follow
 * state.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FoundBean;

import java.util.List;

/**
 * 医生的文章列表
 * 
 *
 */
public class DoctorArticleFeed extends BaseFeed {
	public List<FoundBean> data;
	public int is_concern;// 0没有关注 1关注

}
