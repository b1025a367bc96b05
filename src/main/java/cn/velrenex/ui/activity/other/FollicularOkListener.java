/*
 * Saves a follicle size read from three pickers into one of two preferences chosen by flag, passes
 * the same string to the static listener, and closes.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.util.StringPrefs;

/**
 * 卵泡大小选好：三列存为 “长-宽-高”（左、右卵泡各一份），并告诉调用方刷新
 */
class FollicularOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;
    private final int flag;

    FollicularOkListener(StartDialogActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // Values 18, 15 and 12 give "18-15-12".
        String size = activity.follicularLeftPicker.getValue() + "-" + activity.follicularCenterPicker.getValue()
                + "-" + activity.follicularRightPicker.getValue();
        // Any flag other than the left mode writes the right follicle.
        if (flag == StartDialogActivity.MODE_LEFT_FOLLICULAR) {
            StringPrefs.putString(activity, "user_left_follicular", size);
        } else {
            StringPrefs.putString(activity, "user_right_follicular", size);
        }
        if (StartDialogActivity.sListener != null) {
            // onDateChosen is reused for a non-date value, with the flag passed as the type.
            StartDialogActivity.sListener.onDateChosen(flag, size);
        }
        activity.uiHandler.sendEmptyMessage(0);
    }
}
