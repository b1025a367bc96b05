/*
 * Opens NurseInfoActivity for the doctor in the page's doctorFeed, passing FROM_CONSULT as the
 * source flag along with that doctor's doct_id.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.view.View;

/**
 * 待审核时的医生卡片：打开这位医生的资料
 */
class HeaderClickListener implements View.OnClickListener {
    private final AddMyDoctorActivity activity;

    HeaderClickListener(AddMyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the doctor info has loaded.
        if (activity.doctorFeed == null || activity.doctorFeed.data == null) {
            return;
        }
        Intent intent = new Intent(activity, NurseInfoActivity.class);
        intent.putExtra(NurseInfoActivity.KEY_FROM_FLAG, NurseInfoActivity.FROM_CONSULT);
        intent.putExtra(NurseInfoActivity.KEY_DOCT_ID, activity.doctorFeed.data.doct_id);
        activity.startActivity(intent);
    }
}
