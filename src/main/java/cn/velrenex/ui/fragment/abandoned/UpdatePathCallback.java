/*
 * Handles the path-update reply. Every outcome hides loading and sets pathUpdateEnabled back to
 * true so another update can be sent. Only success records today's date.
 */
package cn.velrenex.ui.fragment.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.StringPrefs;

/**
 * 好孕路径更新：记下今天已更新过（之后的请求不再算第一次），允许下一次更新
 */
class UpdatePathCallback implements ResponseCallback {
    private final HomeFragment fragment;

    UpdatePathCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.hideLoading();
        fragment.pathUpdateEnabled = true;
        // Failure and error skip this write, so the saved date stays at the last day an update
        // succeeded.
        StringPrefs.putString(fragment.hostActivity, "user_today_homeurl", CommonUtils.today());
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        fragment.hideLoading();
        fragment.pathUpdateEnabled = true;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.hideLoading();
        fragment.pathUpdateEnabled = true;
    }
}
