/*
 * Change listener for the integer temperature column that does nothing. Carry between the columns
 * is handled only by the decimal column's listener.
 */
package cn.velrenex.ui.activity.other;

import android.widget.NumberPicker;

/**
 * 体温整数列：整数换了不牵动小数列（进位由小数列的监听做）
 */
class BbtIntChangeListener implements NumberPicker.OnValueChangeListener {
    private final StartDialogActivity activity;

    BbtIntChangeListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
