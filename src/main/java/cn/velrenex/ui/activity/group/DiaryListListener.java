/*
 * Handles one page of the user's own diaries: cached and fresh results both go into the page's
 * shared list, mode 2 appends while other modes replace it, and success ends the refresh state,
 * clears the reload flag and enables load-more only for a full page of 20. Failed appends step
 * page back by one so a retry requests the same page.
 */
package cn.velrenex.ui.activity.group;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DiaryListFeed;

/**
 * 我的日记一页：0、1 从第一页重填，2 接在后面；先到的缓存也照样显示
 */
class DiaryListListener implements HttpCallback {
    private final DiaryMyListActivity activity;
    private final int mode;

    DiaryListListener(DiaryMyListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public <T extends BaseFeed> void onCache(T response) {
        show((DiaryListFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.onRefreshState(mode);
        activity.needsRefresh = false;
        DiaryListFeed feed = (DiaryListFeed) response;
        show(feed);
        // 20 or more items keep load-more on; a page of 13 turns it off, and a null list does too.
        activity.refresh_Layout.setCanLoadMore(feed.data != null && feed.data.size() >= 20);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.onRefreshState(mode);
        if (mode == 2) activity.page--;
    }

    @Override
    public void onError(VolleyError error) {
        activity.onRefreshState(mode);
        if (mode == 2) activity.page--;
    }

    private void show(DiaryListFeed feed) {
        // For modes 0 and 1, clearing first lets the network result replace a cached page that was
        // shown moments before.
        if (mode != 2) {
            activity.diaryList.clear();
        }
        if (feed.data != null) {
            activity.diaryList.addAll(feed.data);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
