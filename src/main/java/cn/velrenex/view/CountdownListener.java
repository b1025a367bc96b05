/*
 * Click listener that restarts the number roll animation on its CircleAlertLayout.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击月经倒计时的数字，重新播放数字滚动
 */
class CountdownListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    CountdownListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
