/*
 * Confirmation before deleting a surgery record. The right button dismisses the dialog first and
 * then asks SurgeryActivity to delete.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 删除手术记录前的确认：确定后删除
 */
class DeleteConfirmDialog extends ConfirmDialog {
    private final SurgeryActivity activity;

    DeleteConfirmDialog(SurgeryActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.deleteCensor();
    }
}
