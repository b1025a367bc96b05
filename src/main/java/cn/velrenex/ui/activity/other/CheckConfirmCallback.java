/*
 * Handles the save request for a check or surgery result in AddArticalActivity. Every outcome
 * first dismisses the progress dialog. Success stores the response, shows its message or a
 * default, returns RESULT_OK and finishes. A failure shows only the server message and keeps the
 * page open.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 保存检查或手术结果：成功后关闭本页并告诉上一页
 */
class CheckConfirmCallback implements HttpCallback {
    private final AddArticalActivity activity;

    CheckConfirmCallback(AddArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissProgressDialog();
        activity.baseFeed = response;
        // Falls back to the default text when the server sends no message.
        ToastUtil.show(activity, TextUtils.isEmpty(response.msg) ? "保存成功" : response.msg);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.dismissProgressDialog();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only closes the dialog, so the user can retry from the same page.
        activity.dismissProgressDialog();
    }
}
