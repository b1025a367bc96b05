/*
 * Links the decimal column of the temperature picker to its integer column, so that wrapping the
 * decimal carries or borrows one. It only detects a jump between the decimal picker's max and min,
 * so it depends on the picker scrolling round.
 */
package cn.velrenex.ui.activity.other;

import android.widget.NumberPicker;

/**
 * 体温小数列转过一圈时进位或借位：9 转到 0 整数加一，0 转到 9 整数减一
 */
class BbtDecimalChangeListener implements NumberPicker.OnValueChangeListener {
    private final StartDialogActivity activity;

    BbtDecimalChangeListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        NumberPicker integerPicker = activity.temperaturePicker;
        if (oldVal == picker.getMaxValue() && newVal == picker.getMinValue()) {
            // At the integer maximum the carry is dropped, and only the decimal wraps.
            if (integerPicker.getValue() < integerPicker.getMaxValue()) {
                integerPicker.setValue(integerPicker.getValue() + 1);
            }
        } else if (oldVal == picker.getMinValue() && newVal == picker.getMaxValue()) {
            // Likewise, nothing is borrowed below the integer minimum.
            if (integerPicker.getValue() > integerPicker.getMinValue()) {
                integerPicker.setValue(integerPicker.getValue() - 1);
            }
        }
    }
}
