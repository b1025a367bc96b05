/*
 * Click listener that makes its CircleAlertLayout play the number roll animation again from the
 * start.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击怀孕天数的数字，重新播放数字滚动
 */
class DuplicatePregnancyDaysListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    DuplicatePregnancyDaysListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
