/*
 * Click listener that replays the number roll animation on its CircleAlertLayout.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击排卵倒计时的数字，重新播放数字滚动
 */
class OvulationCountdownListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    OvulationCountdownListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
