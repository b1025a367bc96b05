/*
 * Click listener that starts the number roll animation again on the CircleAlertLayout it holds.
 */
package cn.velrenex.view;

import android.view.View;

/**
 * 点击今日好孕率的数字，重新播放数字滚动
 */
class HaoyunRateListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    HaoyunRateListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.startTextAnim();
    }
}
