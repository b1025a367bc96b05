/*
 * Handles the phase-info reply, and every outcome hides the loading indicator. Only success stores
 * the HomeFeed, marks the fragment loaded and calls refreshPhase to rebuild the page.
 */
package cn.velrenex.ui.fragment.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HomeFeed;

/**
 * 阶段信息：记下当前阶段并按它重排首页
 */
class FlowInfoCallback implements ResponseCallback {
    private final HomeFragment fragment;

    FlowInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.hideLoading();
        // The cast assumes the request was made with HomeFeed as its feed class. Any other feed
        // type throws ClassCastException here.
        fragment.homeFeed = (HomeFeed) response;
        fragment.loaded = true;
        fragment.refreshPhase();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        fragment.hideLoading();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.hideLoading();
    }
}
