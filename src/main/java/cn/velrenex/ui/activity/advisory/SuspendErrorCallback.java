/*
 * Stores-locally result callback for messages of a suspended conversation. Both onSuccess and
 * onError are empty, so a stored message is never added to the list and a failure passes without
 * notice.
 */
package cn.velrenex.ui.activity.advisory;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 挂起会话的消息存入本地后的回调：不显示
 */
class SuspendErrorCallback extends RongIMClient.ResultCallback<Message> {
    private final HyServiceAdvisoryActivity activity;

    SuspendErrorCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
