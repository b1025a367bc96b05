/*
 * Handles the reply to the paid-question request for the question activity. Every outcome clears
 * payRequested, so the pay button can send again.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 付费提问：成功后关掉付费框并重新取会话；失败时允许再点一次
 */
class QaPayCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;

    QaPayCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.payRequested = false;
        // The dialog may never have been created, hence the null check before dismissing it.
        if (activity.paymentDialog != null) {
            activity.paymentDialog.dismiss();
        }
        if (!TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
        // Resets paging to page 1 before reloading, so the refetch starts from the first page of
        // the conversation.
        activity.pageNumber = 1;
        activity.fetchChatList(0, 0);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.payRequested = false;
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only clears the flag; no message is shown.
        activity.payRequested = false;
    }
}
