/*
 * Click handler for the "regular" side of the period-days switch, pinning the bar at 5. It shares
 * REGULAR_PATTERN_KEY and the same label and layout views with the other pattern listeners, so
 * whichever listener ran last decides the stored 0 or 1 and the colours.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.R;
import cn.velrenex.util.IntPrefs;

/**
 * 月经天数选“规律”：只选一个天数，默认 5 天
 */
class RegularPatternDaysRightListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    RegularPatternDaysRightListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regularPatternLeft.setTextColor(activity.getResources().getColor(R.color.font_white));
        activity.regularPatternRight.setTextColor(activity.getResources().getColor(R.color.pink));
        activity.regularPatternLayout.setSelected(false);
        IntPrefs.putInt(activity, StartDialogActivity.REGULAR_PATTERN_KEY, 1);
        activity.cycleRangeBar.setThumbIndices(5, 5);
        // Read from the bar after the move, so rightIndex becomes 5 here.
        activity.rightIndex = activity.cycleRangeBar.getRightIndex();
        activity.cycleShortText.setText(activity.getString(R.string.menstrual_cycle_small, activity.cycleRangeBar.getLeftIndex()));
        activity.cycleLongText.setText(activity.getString(R.string.menstrual_cycle_big, activity.cycleRangeBar.getRightIndex()));
    }
}
