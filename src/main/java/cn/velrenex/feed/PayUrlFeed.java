/*
 * Carries a payurl string and an int code as public fields.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class PayUrlFeed extends BaseFeed {
    public String payurl;
    public int code;
}
