/*
 * Serves the right-hand title button on two screens, chosen by which constructor ran. Each
 * instance holds exactly one activity, and the other field stays null.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 右边按钮：我的医生页弹出菜单；医生信息页（从我的医生进来时）确认后取消绑定
 */
class RightClickListener implements View.OnClickListener {
    private AddMyDoctorActivity addActivity;
    private NurseInfoActivity nurseActivity;

    RightClickListener(AddMyDoctorActivity activity) {
        this.addActivity = activity;
    }

    RightClickListener(NurseInfoActivity activity) {
        this.nurseActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The add-doctor screen always takes this branch when it built the listener, even if its
        // actionSheet is not ready, so the nurse logic never runs for it.
        if (addActivity != null) {
            if (addActivity.actionSheet != null) {
                addActivity.actionSheet.show(v);
            }
            return;
        }
        // The nurse page offers unbinding only when opened from the doctor list (fromFlag equals
        // FROM_DOCTOR); otherwise the button does nothing.
        if (nurseActivity.fromFlag != NurseInfoActivity.FROM_DOCTOR) {
            return;
        }
        nurseActivity.loadingDialog = new ConfirmDialog(nurseActivity) {
            @Override
            public void onRightClick() {
                dismiss();
                nurseActivity.unbindDoctor();
            }
        };
        nurseActivity.loadingDialog.setShowCancel(true);
        nurseActivity.loadingDialog.setMessage("确定要取消绑定吗？");
        nurseActivity.loadingDialog.show();
    }
}
