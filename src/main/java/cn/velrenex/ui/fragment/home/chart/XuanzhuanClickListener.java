/*
 * Forwards a debounced click to MensesAnalyFragment.viewOnClick with the clicked view.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package cn.velrenex.ui.fragment.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点旋转按钮：交给页面的 viewOnClick 横竖屏切换
 */
class XuanzhuanClickListener extends DebouncingOnClickListener {
    private final MensesAnalyFragment target;

    XuanzhuanClickListener(MensesAnalyFragment$$ViewBinder<?> binder, MensesAnalyFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
