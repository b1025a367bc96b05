/*
 * Callback for the post-tag request. A non-empty list is cached as JSON under group_biaoqian and
 * replaces the tags shown in the editor's tag adapter.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TieZiBiaoQianFeed;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;

/**
 * 帖子标签：缓存下来并显示
 */
class TopicTagsCallback implements HttpCallback {
    private final AddNewArticalActivity activity;

    TopicTagsCallback(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        TieZiBiaoQianFeed feed = (TieZiBiaoQianFeed) response;
        // An empty or null tag list returns early, so the cache and the shown tags stay as they
        // were.
        if (CommonUtils.isEmpty(feed.data)) {
            return;
        }
        // The whole feed is cached, not just the list, so whatever reads it back must parse it as
        // this feed type.
        CacheUtil.putString(activity, "group_biaoqian", JsonUtil.toJson(feed));
        activity.biaoqianList.clear();
        activity.biaoqianList.addAll(feed.data);
        activity.biaoqianAdapter.notifyDataSetChanged();
    }
}
