/*
 * Turns a tap on the doctor list into the doctor detail page. It reads the doctor from the
 * activity's shared doctors list by the tapped position and passes that doctor's doct_id.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velrenex.dao.NewDoctorBean;

/**
 * 名医列表：点一位医生打开医生详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MingYiShouShuActivity activity;

    ItemClickListener(MingYiShouShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the doctors list, such as -1 or size, are ignored instead of throwing.
        if (position < 0 || position >= activity.doctors.size()) {
            return;
        }
        NewDoctorBean doctor = activity.doctors.get(position);
        Intent intent = new Intent(activity, YiShengXiangQingActivity.class);
        intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, doctor.doct_id);
        activity.startActivity(intent);
    }
}
