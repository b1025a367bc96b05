package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TopicReplyBean;

/**
 * reply_id is a String, while isAct is an int that reads 0 when unset.
 */
public class ReplyFeed extends BaseFeed {
    public String reply_id;
    public int isAct;
    public TopicReplyBean data;

}
