/*
 * Once laid out, scrolls the odds chart's horizontal view so today's column sits in the middle; it
 * reads widths, so it must run after layout.
 */
package cn.velrenex.ui.activity.home.chart;

import java.util.ArrayList;

import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.chart.AssemblyData;

/**
 * 好孕几率图画好后，把今天那一栏滚到屏幕中间
 */
class ScrollChartRunnable implements Runnable {
    private final HaoyunOddsActivity activity;
    private final ArrayList<AssemblyData> days;

    ScrollChartRunnable(HaoyunOddsActivity activity, ArrayList<AssemblyData> days) {
        this.activity = activity;
        this.days = days;
    }

    @Override
    public void run() {
        if (days.isEmpty()) {
            return;
        }
        String today = CommonUtils.getTodayDate();
        // Falls back to the last column when today is not in the data.
        int index = days.size() - 1;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i) != null && today.equals(days.get(i).date)) {
                index = i;
                break;
            }
        }
        // Assumes equal-width columns: a 1000 px chart over 10 days gives 100 px each.
        int columnWidth = activity.horizontalScrollView.getChildAt(0).getWidth() / days.size();
        // Column 6 in a 300 px view gives x = 600 - 100 = 500, so the visible span 500–800 is
        // centred on the column's middle at 650.
        int x = columnWidth * index - (activity.horizontalScrollView.getWidth() - columnWidth) / 2;
        // Early columns give a negative x, so it is clamped to 0.
        activity.horizontalScrollView.smoothScrollTo(Math.max(0, x), 0);
    }
}
