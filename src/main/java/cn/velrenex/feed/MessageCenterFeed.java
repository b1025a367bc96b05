/*
 * Holds a list of MessageTypeBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MessageTypeBean;

import java.util.List;

public class MessageCenterFeed extends BaseFeed {
    public List<MessageTypeBean> data;
}
