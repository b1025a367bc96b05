/*
 * Ends the phase-info request for the home fragment. Every outcome hides the loading indicator,
 * and only success stores the HomeFeed, marks the data loaded and calls savePhase.
 */
package cn.velrenex.ui.fragment.home;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HomeFeed;

/**
 * 阶段信息：记下当前阶段并刷新标题
 */
class FlowInfoCallback implements ResponseCallback {
    private final OldDeleteHomeFragment fragment;

    FlowInfoCallback(OldDeleteHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.hideLoading();
        // homeFeed and isDataLoaded are set before savePhase runs, so it runs with both already in
        // place.
        fragment.homeFeed = (HomeFeed) response;
        fragment.isDataLoaded = true;
        fragment.savePhase();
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
