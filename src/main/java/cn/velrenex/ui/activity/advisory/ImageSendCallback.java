/*
 * Receives the IM client's send result for one image message. Success hands the sent message to
 * the chat activity, failure shows a toast, and attach and progress events are ignored.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 图片消息：发出后加进列表并写库，失败时提示
 */
class ImageSendCallback extends RongIMClient.SendImageMessageCallback {
    private final HyServiceAdvisoryActivity activity;

    ImageSendCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode code) {
        ToastUtil.showToast(activity, "发送失败");
    }

    @Override
    public void onSuccess(Message message) {
        activity.handleReceivedMessage(message, true);
    }

    @Override
    public void onProgress(Message message, int progress) {
    }
}
