/*
 * Handles the response to an alert list load. Every outcome first runs finish, which closes the
 * progress indicator and may end the pull-to-refresh. Success replaces the list, clears
 * needRefresh and shows the empty view when nothing came back. Failure keeps the old list and
 * shows the server message if there is one.
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.View;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.AlertFeed;
import cn.velrenex.feed.BaseFeed;

/**
 * 提醒列表：填列表，没有提醒时显示空页；show 为 0 时是下拉刷新，收起刷新头
 */
class AlertListCallback implements ResponseCallback {
    private final AlertActivity activity;
    private final int show;

    AlertListCallback(AlertActivity activity, int show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        finish();
        activity.needRefresh = false;
        activity.alertFeed = (AlertFeed) response;
        // The list is replaced rather than appended to; a null data field leaves it empty, and the
        // empty view is shown.
        activity.alerts.clear();
        if (activity.alertFeed.data != null) {
            activity.alerts.addAll(activity.alertFeed.data);
        }
        activity.alertAdapter.notifyDataSetChanged();
        activity.nothingLayout.setVisibility(activity.alerts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        finish();
        if (response != null && response.msg != null) {
            activity.showToast(response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        finish();
    }

    private void finish() {
        activity.dismissProgress();
        // Any other show value leaves refreshLayout as it is.
        if (show == 0) {
            activity.refreshLayout.finishRefresh();
        }
    }
}
