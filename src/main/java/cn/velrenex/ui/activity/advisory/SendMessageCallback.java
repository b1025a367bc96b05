/*
 * Handles the reply to a chat message post. All three outcomes clear sending and hide the loading
 * view, so the next send is possible. Only success also resets the special flag and the
 * questionnaire, then appends each returned ChatDetail in order through addChatMessage.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import chatdao.ChatDetail;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 发消息：发出的消息加进列表；失败提示服务器的说明
 */
class SendMessageCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;

    SendMessageCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.sending = false;
        activity.hideLoading();
        // These are cleared only on success, so a failed post keeps the special flag and the
        // questionnaire as they were.
        activity.specialFlag = false;
        activity.questionnaire = "";
        ChatDetailList feed = (ChatDetailList) response;
        // A reply with no data list still counts as a success, and nothing is appended.
        if (feed.data != null) {
            for (ChatDetail chatDetail : feed.data) {
                activity.addChatMessage(chatDetail);
            }
        }
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.sending = false;
        activity.hideLoading();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.sending = false;
        activity.hideLoading();
    }
}
