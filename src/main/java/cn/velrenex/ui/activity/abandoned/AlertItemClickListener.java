/*
 * Opens AddAlertActivity with the tapped alert taken from AlertActivity.alerts by position. It
 * sets needRefresh first so the list reloads on return.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.adapter.recycleview.AlertAdapter;

/**
 * 点一条提醒：带着这条提醒去编辑，回来时刷新列表
 */
class AlertItemClickListener implements AlertAdapter.OnItemClickListener {
    private final AlertActivity activity;

    AlertItemClickListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.needRefresh = true;
        Intent intent = new Intent(activity, AddAlertActivity.class);
        // The alert is put in the Intent as an extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra(AddAlertActivity.ALERT_INFO_KEY, activity.alerts.get(position));
        activity.startActivity(intent);
    }
}
