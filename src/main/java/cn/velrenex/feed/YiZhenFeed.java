/*
 * Extends BaseFeed and wraps a YiZhenDataFeed, itself a BaseFeed, in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class YiZhenFeed extends BaseFeed{
    public YiZhenDataFeed data;
}
