/*
 * Receives the collect-state response for the article page, stores it on the activity as cFeed and
 * lights the favourite icon from its data value.
 */
package cn.velrenex.ui.activity.web;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.ArticleCollectFeed;
import cn.velrenex.feed.BaseFeed;

/**
 * 该话题是否已收藏：data 为 1 时收藏图标点亮
 */
class TopicCollectStateCallback implements HttpCallback {
    private final ArticleDetailedActivity activity;

    TopicCollectStateCallback(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // The cast requires the response to be an ArticleCollectFeed; any other BaseFeed subtype
        // throws ClassCastException here.
        activity.cFeed = (ArticleCollectFeed) response;
        activity.article_fav_icon_image.setSelected(activity.cFeed.data == 1);
    }
}
