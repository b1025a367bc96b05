/*
 * Handles one page of private messages: the reply is passed to the activity, which stores it and
 * shows it. Every outcome hides the loading indicator and ends the pull-to-refresh.
 */
package cn.velrenex.ui.activity.group;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;

/**
 * 一页私信：存进本地库后从库里取出显示
 */
class ChatListListener implements ResponseCallback {
    private final ChatActivity activity;
    /**
     * Fixed when the request is made, so the reply is handled as the page it was asked for even if
     * activity.page changes meanwhile.
     */
    private final int pageNumber;

    ChatListListener(ChatActivity activity, int pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
        // Kept on the activity before handleChats runs.
        activity.feed = response;
        // The cast assumes the request was made with ChatDetailList as its reply type.
        activity.handleChats((ChatDetailList) response, pageNumber);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.dismissLoading();
        // Failure and error only reset the loading state; the list content is left unchanged.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onError(VolleyError error) {
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
    }
}
