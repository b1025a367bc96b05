/*
 * Receives the result of the profile submission from StartDialogActivity and always ends by
 * sending message 0 to its UI handler, the close message the dialog buttons use. The response is
 * kept on the activity in feedResult on success and in responseFeed on failure.
 */
package cn.velrenex.ui.activity.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 提交经期档案：无论结果如何都关闭弹框，失败时提示服务器的说明
 */
class OrientUpdateCallback implements HttpCallback {
    private final StartDialogActivity activity;

    OrientUpdateCallback(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.feedResult = response;
        activity.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.responseFeed = response;
        // Only a non-empty server message is shown; a null response just closes.
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
        activity.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error closes the dialog without a message.
        activity.uiHandler.sendEmptyMessage(0);
    }
}
