/*
 * Send callback for a text message. Success needs no action because the list entry comes from the
 * local store. Failure only shows a "send failed" toast.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.util.ToastUtil;

import io.rong.imlib.RongIMClient;

/**
 * 文字消息发送结果：失败时提示
 */
class TextSendCallback extends RongIMClient.SendMessageCallback {
    private final HyServiceAdvisoryActivity activity;

    TextSendCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer messageId) {
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        // The message id and error code are not used, so every kind of failure shows the same
        // toast.
        ToastUtil.showToast(activity, "发送失败");
    }
}
