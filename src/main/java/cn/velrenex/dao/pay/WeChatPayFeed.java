/*
 * BaseFeed subtype carrying one WeChatBean payload in its data field.
 */
package cn.velrenex.dao.pay;

import cn.velrenex.feed.BaseFeed;

public class WeChatPayFeed extends BaseFeed {
    public WeChatBean data;
}
