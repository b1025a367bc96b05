/*
 * Receives the IM send result for the activity's opening message. Only the error path acts,
 * showing a toast through the activity, and neither path changes the chat state.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.util.ToastUtil;

import io.rong.imlib.RongIMClient;

/**
 * 进页面时向客服发的空消息：发不出去时提示客服忙
 */
class RightButtonClickListener extends RongIMClient.SendMessageCallback {
    private final HyServiceAdvisoryActivity activity;

    RightButtonClickListener(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer messageId) {
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        ToastUtil.showToast(activity, "客服MM很忙哦~~,请稍后再试");
    }
}
