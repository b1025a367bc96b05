/*
 * Click handler for the "irregular" side of the period-days switch. It colours the left label
 * pink, selects the layout, stores 0 under REGULAR_PATTERN_KEY and resets the range bar to a span.
 * The labels are read back from the bar rather than from the literals, so they show the indices
 * the bar actually holds.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.R;
import cn.velrenex.util.IntPrefs;

/**
 * 月经天数选“不规律”：按区间选，默认 3 到 7 天
 */
class RegularPatternDaysLeftListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    RegularPatternDaysLeftListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regularPatternLeft.setTextColor(activity.getResources().getColor(R.color.pink));
        activity.regularPatternRight.setTextColor(activity.getResources().getColor(R.color.font_white));
        activity.regularPatternLayout.setSelected(true);
        IntPrefs.putInt(activity, StartDialogActivity.REGULAR_PATTERN_KEY, 0);
        // For example, thumbs 3 and 7 give a short label built from 3 and a long label built from
        // 7.
        activity.cycleRangeBar.setThumbIndices(3, 7);
        activity.rightIndex = activity.cycleRangeBar.getRightIndex();
        activity.cycleShortText.setText(activity.getString(R.string.menstrual_cycle_small, activity.cycleRangeBar.getLeftIndex()));
        activity.cycleLongText.setText(activity.getString(R.string.menstrual_cycle_big, activity.cycleRangeBar.getRightIndex()));
    }
}
