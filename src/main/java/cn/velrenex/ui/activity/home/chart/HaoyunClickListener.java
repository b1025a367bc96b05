/*
 * Debounced click handler for the pregnancy odds row. It sends the tapped view to
 * AnalysisListActivity.onViewClick.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点好孕几率一栏：交给页面的 onViewClick
 */
class HaoyunClickListener extends DebouncingOnClickListener {
    private final AnalysisListActivity target;

    /**
     * The binder argument is ignored.
     */
    HaoyunClickListener(AnalysisListActivity$$ViewBinder<?> binder, AnalysisListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
