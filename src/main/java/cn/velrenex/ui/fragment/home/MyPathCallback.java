/*
 * Passes the advice request's result to the home fragment. Success hands the HaoYunAdviseFeed to
 * handleAdviseFeed, and a server failure hands it null, so that one method handles the empty case.
 */
package cn.velrenex.ui.fragment.home;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HaoYunAdviseFeed;

/**
 * 我的好孕建议：有内容就打开建议页，没有就提示
 */
class MyPathCallback implements ResponseCallback {
    private final OldDeleteHomeFragment fragment;

    MyPathCallback(OldDeleteHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.hideLoading();
        fragment.handleAdviseFeed((HaoYunAdviseFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        fragment.hideLoading();
        fragment.handleAdviseFeed(null);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only hides loading; handleAdviseFeed is not called.
        fragment.hideLoading();
    }
}
