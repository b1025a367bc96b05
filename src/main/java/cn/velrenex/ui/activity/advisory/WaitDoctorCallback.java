/*
 * Handles the server reply to waiting for the same doctor. Every outcome hides the loading
 * indicator. Success and failure show the server's message when it has one, and a network error
 * shows nothing.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 继续等待原医生：提示服务器的说明
 */
class WaitDoctorCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;

    WaitDoctorCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        // Only non-empty messages produce a toast, so a success with no message is silent.
        if (!TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.hideLoading();
        // Here a null reply is also guarded, so a failure with no body only hides the loading
        // indicator.
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideLoading();
    }
}
