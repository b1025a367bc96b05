/*
 * Opens the code-binding page from the add-my-doctor screen with its type extra set to "doc"; no
 * state is kept beyond the activity reference.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.view.View;

/**
 * 输入医生姓名或编号绑定医生
 */
class InputIdClickListener implements View.OnClickListener {
    private final AddMyDoctorActivity activity;

    InputIdClickListener(AddMyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CodeBindDoctorActivity.class);
        intent.putExtra(CodeBindDoctorActivity.TYPE_KEY, "doc");
        activity.startActivity(intent);
    }
}
