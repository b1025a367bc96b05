package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.view.View;

/**
 * 点顶栏“全部记录”：打开全部体温记录
 */
class TopBarClickListener implements View.OnClickListener {
    private final LineActivity activity;

    TopBarClickListener(LineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BBTAllRecordActivity.class));
    }
}
