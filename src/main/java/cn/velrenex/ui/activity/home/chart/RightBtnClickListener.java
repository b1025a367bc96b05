/*
 * Debounced click handler for the title bar's right button. It forwards the view to
 * HaoyunOddsActivity.onClick to be handled by its id.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏右边按钮：交给页面的 onClick
 */
class RightBtnClickListener extends DebouncingOnClickListener {
    private final HaoyunOddsActivity haoyunOddsActivity;

    RightBtnClickListener(HaoyunOddsActivity$$ViewBinder<?> binder, HaoyunOddsActivity target) {
        this.haoyunOddsActivity = target;
    }

    @Override
    public void doClick(View v) {
        haoyunOddsActivity.onClick(v);
    }
}
