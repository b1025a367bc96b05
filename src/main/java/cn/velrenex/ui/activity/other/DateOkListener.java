/*
 * Builds the date string from the year, month and day pickers, stashes it on the activity and
 * reports it to the static listener. For the last-period date it also saves the preference and
 * flags the change. When the user is logged in it submits the profile and skips the close message;
 * otherwise it closes at once.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs2;

/**
 * 日期选好：年月选择（类型 3）给出 “yyyy-MM”，其余给出 “yyyy-MM-dd”；
 * 末次月经（类型 0，或从经期编辑打开）另存下并在已登录时提交档案
 */
class DateOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;
    private final int type;

    DateOkListener(StartDialogActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        int year = activity.yearPicker.getValue();
        int month = activity.monthPicker.getValue();
        String date;
        // Month and day are zero-padded, so month 5 and day 7 become "05" and "07". This type
        // drops the day part.
        if (type == StartDialogActivity.DATE_TYPE_PICK_CLEARABLE) {
            date = String.format("%d-%02d", year, month);
        } else {
            date = String.format("%d-%02d-%02d", year, month, activity.dayPicker.getValue());
        }
        activity.stashedDate = date;
        if (StartDialogActivity.sListener != null) {
            StartDialogActivity.sListener.onDateChosen(type, date);
        }
        if (type == 0 || activity.editMenstDay) {
            UserPrefs2.setPreMenstrual(activity, date);
            AppConstants.menstrualChangedFlag = 1;
            if (LoginChecker.isLoggedIn(activity)) {
                // Returns without sending the close message, so closing depends on the submit
                // path.
                activity.submitUserOrient(3);
                return;
            }
        }
        activity.uiHandler.sendEmptyMessage(0);
    }
}
