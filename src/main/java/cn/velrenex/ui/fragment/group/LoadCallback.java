/*
 * Receives one page of posts for NewGroupChildFragment and stores it in the fragment's feed field
 * before reporting which kind of load ended. Mode 2 is load-more and goes straight to
 * onLoadMoreDone. Any other mode saves the feed as JSON in the cache, then calls onLoadEnd and
 * updateHeader. Failures and errors only stop the matching indicator and leave feed and cache as
 * they were.
 */
package cn.velrenex.ui.fragment.group;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.QuanZiFeed;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.JsonUtil;

/**
 * 圈子帖子一页：第一页（0 首次、1 刷新、3 重置）存作缓存、重填列表并更新头部；加载更多（2）接在后面
 */
class LoadCallback implements ResponseCallback {
    private final NewGroupChildFragment fragment;
    private final int mode;

    LoadCallback(NewGroupChildFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.feed = (QuanZiFeed) response;
        if (mode == 2) {
            fragment.onLoadMoreDone();
            return;
        }
        // The key appends tab and circle id with no separator, so each tab of each circle has its
        // own entry.
        CacheUtil.putString(fragment.activity, "group_cache_data_new" + fragment.tab + fragment.quanZi.get_id(),
                JsonUtil.toJson(fragment.feed));
        fragment.onLoadEnd();
        fragment.updateHeader();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        finish();
    }

    @Override
    public void onError(VolleyError error) {
        finish();
    }

    private void finish() {
        if (mode == 2) {
            fragment.refreshLayout.finishLoadMore();
        } else {
            fragment.refreshLayout.finishRefresh();
        }
    }
}
