/*
 * Saves one period length from a number picker as the length and as both bounds, then submits the
 * profile if logged in or closes if not.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs2;

/**
 * 月经时长：存下选的天数（规律，最短最长相同），已登录时提交档案
 */
class MenstrualLengthOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    MenstrualLengthOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int days = activity.menstrualDaysPicker.getValue();
        UserPrefs2.setMenstrualDays(activity, days);
        // Equal bounds mark a regular period: 5 gives a small of 5 and a big of 5.
        UserPrefs2.setMenstrualDaysSmall(activity, days);
        UserPrefs2.setMenstrualDaysBig(activity, days);
        AppConstants.menstrualChangedFlag = 1;
        if (LoginChecker.isLoggedIn(activity)) {
            // When logged in, closing is left to the submit path.
            activity.submitUserOrient(1);
        } else {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
