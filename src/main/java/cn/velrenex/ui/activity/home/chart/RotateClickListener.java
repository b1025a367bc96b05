/*
 * Debounced click handler for the rotate button. It forwards to HaoyunOddsActivity.onClick, which
 * switches orientation.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点旋转按钮：交给页面的 onClick 横竖屏切换
 */
class RotateClickListener extends DebouncingOnClickListener {
    private final HaoyunOddsActivity target;

    RotateClickListener(HaoyunOddsActivity$$ViewBinder<?> binder, HaoyunOddsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
