/*
 * Reloads the councillor list on pull-down by calling loadCouncillors(1); only pull-down is
 * handled here.
 */
package cn.velrenex.ui.activity.advisory;

/**
 * 私人顾问列表：下拉刷新重新加载顾问列表（不加载更多）
 */
class RefreshListener implements cn.velrenex.common.ui.widget.refresh.RefreshListener {
    private final PrivateCouncillorActivity activity;

    RefreshListener(PrivateCouncillorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCouncillors(1);
    }
}
