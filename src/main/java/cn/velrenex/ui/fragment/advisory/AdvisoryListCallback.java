/*
 * Handles the consultation-list reply and drops it once the fragment is detached. Success calls
 * finishAll on the refresh layout, stores the ChatAdviseListFeed and calls showFeedData. Failure
 * and network errors fall back to loadChatsFromDb.
 */
package cn.velrenex.ui.fragment.advisory;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.chat.ChatAdviseListFeed;

/**
 * 我的咨询列表：存库后显示第一页；取不到时显示库里存着的咨询
 */
class AdvisoryListCallback implements HttpCallback {
    private final MyAdvisoryFragment fragment;

    AdvisoryListCallback(MyAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // isAdded is false after the fragment leaves its activity, so a late reply does not touch
        // its views.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.refreshLayout.finishAll();
        fragment.feed = (ChatAdviseListFeed) response;
        fragment.showFeedData();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        if (fragment.isAdded()) {
            fragment.loadChatsFromDb();
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (fragment.isAdded()) {
            fragment.loadChatsFromDb();
        }
    }
}
