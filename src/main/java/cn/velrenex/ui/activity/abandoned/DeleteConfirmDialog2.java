/*
 * Confirmation before deleting a reminder. The right button dismisses the dialog first and then
 * calls deleteAlert on AddAlertActivity.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 删除提醒前的确认：确定后删除
 */
class DeleteConfirmDialog2 extends ConfirmDialog {
    private final AddAlertActivity activity;

    DeleteConfirmDialog2(AddAlertActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.deleteAlert();
    }
}
