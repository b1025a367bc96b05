/*
 * Forwards the chat list's pull-to-refresh gesture to the activity's loadMoreHistory; the listener
 * holds no state of its own.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.commonhyb.view.listview.CustomListView;

/**
 * 聊天列表下拉：从本地库再取 20 条更早的消息
 */
class ChatRefreshListener implements CustomListView.RefreshListener {
    private final AdvisoryQuesActivity activity;

    ChatRefreshListener(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMoreHistory();
    }
}
