/*
 * On a year change, caps the day picker at the month's length from getDaysInMonth; NumberPicker
 * pulls a larger current day down to the new maximum.
 */
package cn.velrenex.ui.activity.other;

import android.widget.NumberPicker;

/**
 * 换了年份：日的范围跟着这个月的天数变（闰年二月 29 天）
 */
class YearChangeListener implements NumberPicker.OnValueChangeListener {
    private final StartDialogActivity activity;

    YearChangeListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.dayPicker.setMaxValue(activity.getDaysInMonth(activity.yearPicker.getValue(), activity.monthPicker.getValue()));
    }
}
