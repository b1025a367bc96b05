/*
 * Click listener that plays the number roll animation again on its CircleAlertLayout.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击孕周的数字，重新播放数字滚动
 */
class PregnancyWeeksListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    PregnancyWeeksListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
