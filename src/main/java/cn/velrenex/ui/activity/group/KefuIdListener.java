/*
 * Handles the customer-service id lookup for the chat page: a non-empty id becomes the message
 * recipient, the page counter resets to 1 and the first page of chat history loads.
 */
package cn.velrenex.ui.activity.group;

import android.text.TextUtils;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.DataBean;
import cn.velrenex.feed.BaseFeed;

/**
 * 客服 id：作为私信对象，再从第一页取聊天记录
 */
class KefuIdListener implements ResponseCallback {
    private final ChatActivity activity;

    KefuIdListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        DataBean bean = (DataBean) response;
        // An empty id leaves the recipient unchanged and loads no history.
        if (!TextUtils.isEmpty(bean.data)) {
            activity.toUid = bean.data;
            activity.page = 1;
            activity.loadChats(1);
        }
    }
}
