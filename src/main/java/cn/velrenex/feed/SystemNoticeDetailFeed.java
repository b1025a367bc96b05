/*
 * Extends BaseFeed with one public MessageBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MessageBean;

/**
 * @类描述：系统通知详情
 */
public class SystemNoticeDetailFeed extends BaseFeed {
    public MessageBean data;
}
