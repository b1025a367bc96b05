/*
 * Response whose data field holds one GroupArticleDetailBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.GroupArticleDetailBean;

public class GroupArticleDetailFeed extends BaseFeed {
	public GroupArticleDetailBean data;
}
