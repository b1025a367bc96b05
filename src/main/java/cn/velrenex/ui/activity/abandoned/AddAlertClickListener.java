/*
 * Opens AddAlertActivity blank for a new alert. It sets AlertActivity.needRefresh first so the
 * list reloads on return; AlertListCallback clears the flag after a successful load.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Intent;
import android.view.View;

/**
 * 加号按钮：去新建提醒，回来时刷新列表
 */
class AddAlertClickListener implements View.OnClickListener {
    private final AlertActivity activity;

    AddAlertClickListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.needRefresh = true;
        activity.startActivity(new Intent(activity, AddAlertActivity.class));
    }
}
