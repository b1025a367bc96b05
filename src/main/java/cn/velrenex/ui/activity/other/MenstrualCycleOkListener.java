/*
 * Turns the cycle range bar into minimum, maximum and average cycle lengths in days. When opened
 * from the record page it only writes a cache string and closes. Otherwise it saves the three
 * values and flags the change, then submits the profile if logged in or closes if not.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs2;

/**
 * 月经周期：病历页打开时只写缓存（“周期-最短-最长”），由病历页保存时带走；否则存下并在已登录时提交档案
 */
class MenstrualCycleOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    MenstrualCycleOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Bar indexes are shifted by dayOffset to get days.
        int min = activity.cycleRangeBar.getLeftIndex() + activity.dayOffset;
        int max = activity.cycleRangeBar.getRightIndex() + activity.dayOffset;
        // The integer average rounds down, so 26 and 31 give 28.
        int cycle = (min + max) / 2;
        if (activity.fromBingli) {
            // Cache string format is "cycle-min-max", for example "28-26-31".
            UserPrefs2.putStringPref(activity, UserPrefs2.MENSTRUAL_CYCLE_CACHE, cycle + "-" + min + "-" + max);
            activity.uiHandler.sendEmptyMessage(0);
            return;
        }
        UserPrefs2.setMenstrualCycle(activity, cycle);
        UserPrefs2.setMenstrualCycleSmall(activity, min);
        UserPrefs2.setMenstrualCycleBig(activity, max);
        AppConstants.menstrualChangedFlag = 1;
        if (LoginChecker.isLoggedIn(activity)) {
            // No close message is sent here; closing is left to the submit path.
            activity.submitUserOrient(2);
        } else {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
