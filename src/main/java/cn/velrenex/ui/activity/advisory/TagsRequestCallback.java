/*
 * Callback for the empty message stored locally on entering the page. Both methods are empty, so
 * that message never appears in the list and a store failure is dropped.
 */
package cn.velrenex.ui.activity.advisory;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 进页面时的空消息存入本地后的回调：空消息不显示在列表里
 */
class TagsRequestCallback extends RongIMClient.ResultCallback<Message> {
    private final HyServiceAdvisoryActivity activity;

    TagsRequestCallback(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
