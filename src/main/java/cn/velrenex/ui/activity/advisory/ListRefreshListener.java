/*
 * Connects the chat list's pull-down gesture to the chat activity's loadHistory and holds no state
 * of its own.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.commonhyb.view.listview.CustomListView;

/**
 * 客服聊天下拉：从本地库再取更早的消息
 */
class ListRefreshListener implements CustomListView.RefreshListener {
    private final HyServiceAdvisoryActivity activity;

    ListRefreshListener(HyServiceAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHistory();
    }
}
