/*
 * Cancel button of the record option dialog. It sets no result and only sends message 0 to the
 * activity's handler, the same message the other buttons use to close.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

/**
 * 病历选项框的取消：不带结果关闭
 */
class BingliCancelListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    BingliCancelListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
