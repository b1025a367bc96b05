/*
 * Response callback for sending a private message. Every path first clears the activity's sending
 * flag and its loading indicator, so a new send can start. A successful send adds the returned
 * message to the chat list, saves it as a letter entry, and clears the input box.
 */
package cn.velrenex.ui.activity.group;

import com.android.volley.VolleyError;

import chatdao.ChatDetail;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;

/**
 * 发出的私信：加到列表底部，新会话也加进私信列表，清空输入框
 */
class SendMessageListener implements ResponseCallback {
    private final ChatActivity activity;

    SendMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // This flag is cleared first on every path; if it were left set, later sends would stay
        // blocked.
        activity.sending = false;
        activity.dismissLoading();
        ChatDetailList feed = (ChatDetailList) response;
        if (!CommonUtils.isEmpty(feed.data)) {
            // Only the first returned message is used; an empty or null data list skips adding and
            // saving.
            ChatDetail detail = feed.data.get(0);
            activity.addChatDetail(detail);
            activity.saveChatLetter(detail);
        }
        // The input is cleared even when the server returned no message, but it is kept on failure
        // and on network error so the text can be resent.
        activity.inputLayout.clearText();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.sending = false;
        activity.dismissLoading();
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.sending = false;
        activity.dismissLoading();
    }
}
