/*
 * Starts TiWenActivity through the chart fragment, with the fragment's activity field as the
 * Intent's context. TemperatureChartClickListener reuses this class as it is.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.home.chart.TiWenActivity;

/**
 * 点体温一栏：打开体温图表
 */
class TiwenLayoutClickListener implements View.OnClickListener {
    private final MpChartViewFragment fragment;

    TiwenLayoutClickListener(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, TiWenActivity.class));
    }
}
