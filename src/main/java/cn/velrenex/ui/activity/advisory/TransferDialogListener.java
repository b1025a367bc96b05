/*
 * Dialog shown while the doctor has not taken the consultation. The left button asks for another
 * doctor and the right button keeps waiting. Each click closes the dialog before the activity
 * sends the chosen request.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 医生未接诊时的提示框：左边“转给其他医生”，右边“继续等待”
 */
class TransferDialogListener extends ConfirmDialog {
    private final AdvisoryQuesActivity activity;

    TransferDialogListener(AdvisoryQuesActivity activity, AdvisoryQuesActivity owner) {
        // The same activity is passed both as the dialog's context and as its owner.
        super(activity, owner);
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Closes the dialog first, so it is gone whatever the request does next.
        dismiss();
        activity.requestChangeDoctor();
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.requestWaitDoctor();
    }
}
