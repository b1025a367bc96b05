package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;
import cn.velrenex.dao.TopicFreeCheckBean;

public class TopicFreeCheckFeed extends BaseFeed{
    /**
     * Holds a single TopicFreeCheckBean; null until something assigns it.
     */
    public TopicFreeCheckBean data;
}
