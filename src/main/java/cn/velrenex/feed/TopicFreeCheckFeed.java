/*
 * Extends BaseFeed with one public TopicFreeCheckBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TopicFreeCheckBean;

public class TopicFreeCheckFeed extends BaseFeed{
    public TopicFreeCheckBean data;
}
