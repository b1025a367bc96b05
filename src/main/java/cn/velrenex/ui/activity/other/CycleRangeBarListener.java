/*
 * Keeps the cycle range bar consistent with the regular/irregular setting and updates the short
 * and long labels.
 */
package cn.velrenex.ui.activity.other;

import cn.velrenex.R;
import cn.velrenex.util.IntPrefs;
import cn.velrenex.view.RangeBar;

/**
 * 月经周期区间拖动：规律模式下两个滑块合成一个，跟着刚拖的那个走；显示最短与最长
 */
class CycleRangeBarListener implements RangeBar.OnRangeBarChangeListener {
    private final StartDialogActivity activity;

    CycleRangeBarListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        // Regular mode is the default when the preference is missing. In that mode two different
        // thumbs are merged into one and the labels are left unchanged.
        if (IntPrefs.getInt(activity, StartDialogActivity.REGULAR_PATTERN_KEY, 1) == 1 && leftThumbIndex != rightThumbIndex) {
            // rightIndex holds the last accepted right thumb, so a changed right index means the
            // right thumb moved. With rightIndex 28, thumbs (28, 30) both go to 30, and thumbs
            // (25, 28) both go to 25.
            int index = rightThumbIndex != activity.rightIndex ? rightThumbIndex : leftThumbIndex;
            rangeBar.setThumbIndices(index, index);
            return;
        }
        // Recorded only on an accepted position, so the next drag is compared against it.
        activity.rightIndex = rightThumbIndex;
        activity.cycleShortText.setText(activity.getString(R.string.menstrual_cycle_small, leftThumbIndex));
        activity.cycleLongText.setText(activity.getString(R.string.menstrual_cycle_big, rightThumbIndex));
    }
}
