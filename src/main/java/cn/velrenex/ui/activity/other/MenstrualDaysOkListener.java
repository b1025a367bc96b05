/*
 * Follows the same flow as the cycle listener, but for period length. The bar it reads is the
 * activity's cycleRangeBar field, and it writes the days preferences and the days cache.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs2;

/**
 * 月经天数：病历页打开时只写缓存（“天数-最短-最长”），由病历页保存时带走；否则存下并在已登录时提交档案
 */
class MenstrualDaysOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    MenstrualDaysOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int min = activity.cycleRangeBar.getLeftIndex() + activity.dayOffset;
        int max = activity.cycleRangeBar.getRightIndex() + activity.dayOffset;
        // The integer average rounds down, so 4 and 7 give 5.
        int days = (min + max) / 2;
        if (activity.fromBingli) {
            // Cache string format is "days-min-max", for example "5-4-7".
            UserPrefs2.putStringPref(activity, UserPrefs2.MENSTRUAL_DAYS_CACHE, days + "-" + min + "-" + max);
            activity.uiHandler.sendEmptyMessage(0);
            return;
        }
        UserPrefs2.setMenstrualDays(activity, days);
        UserPrefs2.setMenstrualDaysSmall(activity, min);
        UserPrefs2.setMenstrualDaysBig(activity, max);
        AppConstants.menstrualChangedFlag = 1;
        if (LoginChecker.isLoggedIn(activity)) {
            // Submit type 1 is for period length; the cycle uses 2 and the last period date uses
            // 3.
            activity.submitUserOrient(1);
        } else {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
