/*
 * Click listener that restarts the number roll animation on the CircleAlertLayout it was built
 * with.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击检查/手术倒计时的数字，重新播放数字滚动
 */
class AlertDaysListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    AlertDaysListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
