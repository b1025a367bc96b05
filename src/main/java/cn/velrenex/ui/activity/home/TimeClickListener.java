/*
 * Debounced click handler for the time row; it forwards the tapped view to the page's onViewClick.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点时间一栏：交给页面的 onViewClick 选日期
 */
class TimeClickListener extends DebouncingOnClickListener {
    private final TianJiaBingChengActivity_BTest target;

    /**
     * The binder argument is not kept; only the target page is.
     */
    TimeClickListener(TianJiaBingChengActivity_BTest$$ViewBinder<?> binder, TianJiaBingChengActivity_BTest target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
