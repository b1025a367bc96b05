/*
 * Clear button of the date dialog. It empties the stashed date, tells the static listener (if
 * there is one) that this type now has an empty date, and closes through the handler.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

/**
 * 日期框的清除按钮：告诉调用方日期已清空，然后关闭
 */
class DateCancelListener implements View.OnClickListener {
    private final StartDialogActivity activity;
    private final int type;

    DateCancelListener(StartDialogActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // An empty string, not null, marks a cleared date for callers.
        activity.stashedDate = "";
        if (StartDialogActivity.sListener != null) {
            StartDialogActivity.sListener.onDateChosen(type, "");
        }
        activity.uiHandler.sendEmptyMessage(0);
    }
}
