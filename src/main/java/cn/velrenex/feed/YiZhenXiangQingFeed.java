/*
 * Extends BaseFeed and wraps a YiZhenXiangQingDataFeed, itself a BaseFeed, in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class YiZhenXiangQingFeed extends BaseFeed {
    public YiZhenXiangQingDataFeed data;
}
