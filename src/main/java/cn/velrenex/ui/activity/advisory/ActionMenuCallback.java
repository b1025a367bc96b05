/*
 * Maps positions in the top-right action sheet to actions. The position of each entry shifts with
 * yizhengFlag, so the indexes are worked out on every click.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.text.TextUtils;

import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.ui.activity.my.BingliActivity;

/**
 * 右上角菜单：医生信息、完善病历（义诊时没有）、拨打电话（有 followType 时）
 */
class ActionMenuCallback implements ActionSheetDialog.OnItemClickListener {
    private final AdvisoryQuesActivity activity;

    ActionMenuCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // With yizhengFlag 1 the records entry is absent: bingliIndex becomes -1, which no
        // position matches, and the phone entry moves up to 1. Otherwise records is at 1 and phone
        // at 2.
        int bingliIndex = activity.yizhengFlag != 1 ? 1 : -1;
        int phoneIndex = activity.yizhengFlag != 1 ? 2 : 1;
        if (position == 0) {
            // 与点医生信息栏相同
            activity.onClick(activity.doctorInfoLayout);
        } else if (position == bingliIndex) {
            Intent intent = new Intent(activity, BingliActivity.class);
            intent.putExtra(BingliActivity.EXTRA_DOCTOR_ID, activity.doctorId);
            activity.startActivity(intent);
        } else if (position == phoneIndex && !TextUtils.isEmpty(activity.followType)) {
            activity.showPhoneConfirm();
        }
    }
}
