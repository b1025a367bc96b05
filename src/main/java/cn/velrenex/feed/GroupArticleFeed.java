/*
 * Feed with a list of TopicInfoBean articles in data, a rec_count integer and a haoyun string.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TopicInfoBean;

import java.util.List;

public class GroupArticleFeed extends BaseFeed {
	public String haoyun;
	public int rec_count;
	public List<TopicInfoBean> data;
}
