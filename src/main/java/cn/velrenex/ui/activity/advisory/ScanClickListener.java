/*
 * Opens the code-entry page with type "doc" from the add-my-doctor screen. That page then forwards
 * the entered number to the follow-up application as a doctor.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.view.View;

/**
 * 扫一扫：扫医生的二维码绑定医生
 */
class ScanClickListener implements View.OnClickListener {
    private final AddMyDoctorActivity activity;

    ScanClickListener(AddMyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewCaptureActivity.class);
        intent.putExtra(NewCaptureActivity.EXTRA_TYPE, "doc");
        activity.startActivity(intent);
    }
}
