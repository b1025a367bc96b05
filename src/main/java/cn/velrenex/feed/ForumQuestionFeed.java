/*
 * Extends BaseFeed with a public data list of ForumQuestionBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ForumQuestionBean;

import java.util.List;

public class ForumQuestionFeed extends BaseFeed {
	
	public List<ForumQuestionBean> data;

}
