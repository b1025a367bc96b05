/*
 * Pull-to-refresh hook. Its argument 0 is the show value for which AlertListCallback ends the
 * refresh.
 */
package cn.velrenex.ui.activity.abandoned;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 下拉刷新：重新取提醒列表
 */
class AlertRefreshListener implements RefreshListener {
    private final AlertActivity activity;

    AlertRefreshListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAlerts(0);
    }
}
