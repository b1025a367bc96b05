/*
 * Confirmation dialog for deleting an option. Its right button closes the dialog first and then
 * calls deleteOption on the SGItemAddActivity passed in at construction.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 删除选项前的确认：确定后删除
 */
class DeleteConfirmDialog extends ConfirmDialog {
    private final SGItemAddActivity activity;

    DeleteConfirmDialog(SGItemAddActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.deleteOption();
    }
}
