package cn.velrenex.ui.activity.home.chart;

import android.view.View;

/**
 * 点图表上方的体温气泡：记录选中那天的体温（还没选过时是最后一天，即气泡显示的今天）
 */
class PopTextClickListener implements View.OnClickListener {
    private final LineActivity activity;

    PopTextClickListener(LineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedDay == null && !activity.dayList.isEmpty()) {
            activity.selectedDay = activity.dayList.get(activity.dayList.size() - 1);
        }
        String value = activity.selectedDay != null && activity.selectedDay.hasRecord ? activity.selectedDay.val : "";
        // 类型 1 为基础体温
        activity.showRecordDialog(value, 1);
    }
}
