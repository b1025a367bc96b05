/*
 * Debounced click handler for the title bar's left button. It hands the view to
 * HaoyunOddsActivity.onClick, which tells buttons apart by view.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏左边的返回：交给页面的 onClick
 */
class LeftBtnClickListener extends DebouncingOnClickListener {
    private final HaoyunOddsActivity haoyunOddsActivity;

    LeftBtnClickListener(HaoyunOddsActivity$$ViewBinder<?> binder, HaoyunOddsActivity target) {
        this.haoyunOddsActivity = target;
    }

    @Override
    public void doClick(View v) {
        haoyunOddsActivity.onClick(v);
    }
}
