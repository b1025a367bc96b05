/*
 * Once a text message has been stored locally, this callback passes it to the activity's
 * received-message path so it joins the list and is written to the database. A failed store is
 * ignored.
 */
package cn.velrenex.ui.activity.advisory;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 文字消息存入本地后加进列表并写库
 */
class TextSendErrorCallback extends RongIMClient.ResultCallback<Message> {
    private final HyServiceAdvisoryActivity activity;

    TextSendErrorCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Message message) {
        // Sent messages reuse the same handler as incoming ones, with true as the second argument.
        activity.handleReceivedMessage(message, true);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
