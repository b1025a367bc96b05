/*
 * Handles the my-doctor action sheet in AddMyDoctorActivity. It stores the chosen position on the
 * activity before acting, even for positions that do nothing.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;

import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.ui.activity.my.BingliActivity;

/**
 * 我的医生菜单：0 医生信息，1 完善病历
 */
class ActionSheetItemListener implements ActionSheetDialog.OnItemClickListener {
    private final AddMyDoctorActivity activity;

    ActionSheetItemListener(AddMyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.selectedIndex = position;
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, NurseInfoActivity.class);
                intent.putExtra(NurseInfoActivity.KEY_FROM_FLAG, NurseInfoActivity.FROM_DOCTOR);
                // followId is sent twice: as a string under result, and in its own type under
                // follow_id.
                intent.putExtra("result", "" + activity.followId);
                intent.putExtra("follow_id", activity.followId);
                // The chat id is copied from this activity's own launch intent, so it is null when
                // that intent lacked it.
                intent.putExtra(NurseInfoActivity.KEY_CHAT_ID, activity.getIntent().getStringExtra(AddMyDoctorActivity.EXTRA_CHAT_ID));
                activity.startActivity(intent);
                break;
            case 1:
                // The records page opens here without a doctor id, unlike in ActionMenuCallback.
                activity.startActivity(new Intent(activity, BingliActivity.class));
                break;
            default:
                break;
        }
    }
}
