/*
 * Result handler for marking a reply as read. Only success is handled, and it just stores the feed
 * in the activity's baseFeed.
 */
package cn.velrenex.ui.activity.web;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;

/**
 * 标记回复消息已读：应答不用，只记下结果
 */
class MessageReadCallback implements HttpCallback {
    private final ArticleDetailedActivity activity;

    MessageReadCallback(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.baseFeed = response;
    }
}
