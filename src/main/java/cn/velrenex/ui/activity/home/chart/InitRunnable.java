package cn.velrenex.ui.activity.home.chart;

import android.view.View;

/**
 * 图表画好后滚到最右边，显示今天
 */
class InitRunnable implements Runnable {
    private final LineActivity activity;

    InitRunnable(LineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
