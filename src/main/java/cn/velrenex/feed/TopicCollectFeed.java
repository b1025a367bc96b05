/*
 * Extends BaseFeed with a plain int data field, which is zero until assigned.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class TopicCollectFeed extends BaseFeed {
    public int data;
}
