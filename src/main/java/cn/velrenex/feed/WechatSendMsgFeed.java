/*
 * Extends BaseFeed with an int errcode and a String errmsg instead of data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

/**
 * @类描述：微信推送信息
 */
public class WechatSendMsgFeed extends BaseFeed {
    public int errcode;
    public String errmsg;
}
