/*
 * Switches the cycle dialog to irregular mode. It highlights the left option, saves mode 0, and
 * spreads the range bar to a default span of 26 to 30 with matching labels.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.R;
import cn.velrenex.util.IntPrefs;

/**
 * 月经周期选“不规律”：按区间选，默认 26 到 30 天
 */
class RegularPatternCycleLeftListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    RegularPatternCycleLeftListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regularPatternLeft.setTextColor(activity.getResources().getColor(R.color.pink));
        activity.regularPatternRight.setTextColor(activity.getResources().getColor(R.color.font_white));
        activity.regularPatternLayout.setSelected(true);
        // Mode 0 lets the range bar listener keep two separate thumbs.
        IntPrefs.putInt(activity, StartDialogActivity.REGULAR_PATTERN_KEY, 0);
        // These are bar indexes, and the labels show the raw index without adding dayOffset.
        activity.cycleRangeBar.setThumbIndices(26, 30);
        // Synced so that the next drag is read as a move of the thumb that actually changed.
        activity.rightIndex = activity.cycleRangeBar.getRightIndex();
        activity.cycleShortText.setText(activity.getString(R.string.menstrual_cycle_small, activity.cycleRangeBar.getLeftIndex()));
        activity.cycleLongText.setText(activity.getString(R.string.menstrual_cycle_big, activity.cycleRangeBar.getRightIndex()));
    }
}
