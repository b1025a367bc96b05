/*
 * Send callback for messages of a suspended conversation. Both outcomes are ignored: nothing is
 * shown on success and nothing is reported on error.
 */
package cn.velrenex.ui.activity.advisory;

import io.rong.imlib.RongIMClient;

/**
 * 挂起会话的消息：不显示，结果不用
 */
class SuspendMessageCallback extends RongIMClient.SendMessageCallback {
    private final HyServiceAdvisoryActivity activity;

    SuspendMessageCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer messageId) {
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
    }
}
