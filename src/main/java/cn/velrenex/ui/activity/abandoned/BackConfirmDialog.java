/*
 * The right button dismisses the dialog before finishing AdvisoryDoctorActivity, so no dialog
 * stays attached to a closing window.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 提问填了一半要返回时的确认：确定就关闭提问页
 */
class BackConfirmDialog extends ConfirmDialog {
    private final AdvisoryDoctorActivity activity;

    BackConfirmDialog(AdvisoryDoctorActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.finish();
    }
}
