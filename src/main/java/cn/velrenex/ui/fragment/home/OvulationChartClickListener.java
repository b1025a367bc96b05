/*
 * Starts OvulationTestPaperActivity through the chart fragment, with the fragment's activity field
 * as the Intent's context. PailuanLayoutClickListener does exactly the same for the row.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.home.OvulationTestPaperActivity;

/**
 * 点排卵试纸曲线：打开排卵试纸记录
 */
class OvulationChartClickListener implements View.OnClickListener {
    private final MpChartViewFragment fragment;

    OvulationChartClickListener(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, OvulationTestPaperActivity.class));
    }
}
