/*
 * Opens the detail page of the tapped doctor, passing that doctor's doct_id from the page's list.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;

/**
 * 点一位医生：打开医生详情
 */
class DoctorItemClickListener implements AdapterView.OnItemClickListener {
    private final KeZiXunYiShengActivity activity;

    DoctorItemClickListener(KeZiXunYiShengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, YiShengXiangQingActivity.class);
        // position indexes doctors directly, so the list view must show that list in the same
        // order with no header rows.
        intent.putExtra(YiShengXiangQingActivity.KEY_DOCTOR_ID, activity.doctors.get(position).doct_id);
        activity.startActivity(intent);
    }
}
