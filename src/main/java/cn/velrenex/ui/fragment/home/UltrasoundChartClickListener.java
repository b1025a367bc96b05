/*
 * Starts BchaoCepaiActivity through the chart fragment when the ultrasound chart is clicked, with
 * the fragment's activity field as the Intent's context.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.home.BchaoCepaiActivity;

/**
 * 点B超曲线：打开B超测排记录
 */
class UltrasoundChartClickListener implements View.OnClickListener {
    private final MpChartViewFragment fragment;

    UltrasoundChartClickListener(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, BchaoCepaiActivity.class));
    }
}
