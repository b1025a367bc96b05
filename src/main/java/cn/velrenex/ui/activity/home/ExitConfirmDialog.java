/*
 * Confirmation dialog for leaving with unsaved changes. Its right button closes the dialog and
 * then finishes the SGItemAddActivity given at construction.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 改了没保存就返回时的确认：确定就关闭页面
 */
class ExitConfirmDialog extends ConfirmDialog {
    private final SGItemAddActivity activity;

    ExitConfirmDialog(SGItemAddActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.finish();
    }
}
