/*
 * Callback for the diary tag request that builds one page per comma-separated tag. The cache and
 * the network may both call it, and the activity's loaded flag lets only the first non-empty
 * result build the pages.
 */
package cn.velrenex.ui.activity.group;

import android.text.TextUtils;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DiaryTagsFeed;

/**
 * 日记标签（逗号分隔）：每个标签一页；缓存和网络只建一次页面
 */
class TagsRequestCallback implements HttpCallback {
    private final DiaryTabActivity activity;

    TagsRequestCallback(DiaryTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onCache(T response) {
        show((DiaryTagsFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        show((DiaryTagsFeed) response);
    }

    private void show(DiaryTagsFeed feed) {
        // Once pages exist, later results, such as a network reply after a cached one, are ignored
        // even if their tags differ. Empty data also returns here without setting the flag.
        if (activity.loaded || TextUtils.isEmpty(feed.data)) {
            return;
        }
        activity.loaded = true;
        // The flag is set before the pages are built. For example, data "a,b" makes two pages, and
        // "a,,b" makes three, with an empty middle tag.
        activity.setupPages(feed.data.split(","));
    }
}
