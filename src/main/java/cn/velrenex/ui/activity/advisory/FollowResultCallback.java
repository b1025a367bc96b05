/*
 * Handles submitting the bind request from the verification page. Success stores the response in
 * the activity's feed, shows the server msg or the default 提交成功, and closes the page. Failure
 * shows the msg. Every outcome hides loading.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 提交绑定申请：成功后提示并关闭本页，失败提示服务器的说明
 */
class FollowResultCallback implements HttpCallback {
    private final DocotorAddOwnInfoActivity activity;

    FollowResultCallback(DocotorAddOwnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        activity.feed = response;
        ToastUtil.show(activity, TextUtils.isEmpty(response.msg) ? "提交成功" : response.msg);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.hideLoading();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors leave the page open and show no message.
        activity.hideLoading();
    }
}
