/*
 * Carries a bare int in data, which stays 0 when it is never set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class MessageCountFeed extends BaseFeed {
    public int data;

}
