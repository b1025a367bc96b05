/*
 * Feed wrapper that adds a ShieldData payload to BaseFeed.
 */
package cn.velrenex.dao.chat;

import cn.velrenex.feed.BaseFeed;

public class ShieldFeed extends BaseFeed {
    public ShieldData data;

}
