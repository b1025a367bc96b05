/*
 * Wraps a single MessageSystemBean; MessageSystemFeed is the list form of the same bean.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MessageSystemBean;

public class MessageSystemDetailFeed extends BaseFeed {

    public MessageSystemBean data;
}
