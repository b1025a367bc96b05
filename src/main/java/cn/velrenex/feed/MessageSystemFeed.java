/*
 * Holds a list of MessageSystemBean entries; MessageSystemDetailFeed is the single-bean form.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MessageSystemBean;

import java.util.List;

public class MessageSystemFeed extends BaseFeed {

    public List<MessageSystemBean> data;


}
