package cn.velrenex.ui.activity.home.chart;

import android.os.Handler;
import android.os.Message;

import cn.velrenex.widget.chart.ChartPoint;

/**
 * 体温图表的消息：1 滑动停下后把图表对齐到最近的那一天（obj 的 x 为那一天的横坐标）
 */
class ChartHandler extends Handler {
    private final LineActivity activity;

    ChartHandler(LineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ChartPoint point = (ChartPoint) msg.obj;
            activity.horizontalScrollView.smoothScrollTo((int) point.x, 0);
        }
    }
}
