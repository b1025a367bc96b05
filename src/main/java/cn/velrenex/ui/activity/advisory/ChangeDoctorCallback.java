/*
 * Handles the transfer-to-another-doctor request. Success shows the server's msg and reloads the
 * conversation so the chat shows its new state. Failures only hide loading and show the msg.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 转给其他医生：成功后重新取会话，显示转诊后的状态
 */
class ChangeDoctorCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;

    ChangeDoctorCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        if (!TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
        // Resets paging to the first page before the reload, the same reset that
        // ChatCountDownTimer does when time runs out.
        activity.pageNumber = 1;
        activity.fetchChatList(0, 0);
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
        activity.hideLoading();
    }
}
