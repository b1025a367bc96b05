/*
 * Pull-down handler that loads the page number currently held in the activity's page field; that
 * field is advanced elsewhere.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.commonhyb.view.listview.CustomListView;

/**
 * 私信列表下拉：取下一页更早的消息
 */
class ChatRefreshListener implements CustomListView.RefreshListener {
    private final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Passes the current value of activity.page, so repeated pulls ask for the same page until
        // the activity changes it.
        activity.loadChats(activity.page);
    }
}
