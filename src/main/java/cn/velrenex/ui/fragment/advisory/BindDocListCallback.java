/*
 * Handles the doctor-list reply and ignores it once the fragment is detached. Success calls
 * finishAll, stores the BindDocFeed and calls showFeedData. Failure and errors call onFirstHide
 * instead.
 */
package cn.velrenex.ui.fragment.advisory;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BindDocFeed;

/**
 * 医生列表：存库后分成绑定的医生与个人医生显示；取不到时显示库里存着的
 */
class BindDocListCallback implements HttpCallback {
    private final MyBindDocFragment fragment;

    BindDocListCallback(MyBindDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.refreshLayout.finishAll();
        fragment.feed = (BindDocFeed) response;
        fragment.showFeedData();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        if (fragment.isAdded()) {
            // onFirstHide is the only step taken on failure or error.
            fragment.onFirstHide();
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (fragment.isAdded()) {
            fragment.onFirstHide();
        }
    }
}
