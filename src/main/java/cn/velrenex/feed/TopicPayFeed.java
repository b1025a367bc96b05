/*
 * Extends BaseFeed with one public OrderBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.OrderBean;

/**
 * @类描述：话题购买
 */
public class TopicPayFeed extends BaseFeed {
    public OrderBean data;
}
