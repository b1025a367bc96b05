/*
 * Keeps bingliBean.select1 in step with a numeric picker while it scrolls, storing the new value
 * as a string (7 becomes "7").
 */
package cn.velrenex.ui.activity.other;

import android.widget.NumberPicker;

/**
 * 数值型病历选项：随滚动记下当前的值
 */
class BingliValueChangeListener implements NumberPicker.OnValueChangeListener {
    private final StartDialogActivity activity;

    BingliValueChangeListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.bingliBean.select1 = "" + newVal;
    }
}
