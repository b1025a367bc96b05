/*
 * Debounced click handler for the hospital row; it forwards the tapped view to the page's
 * onViewClick for hospital selection.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点医院一栏：交给页面的 onViewClick 选医院
 */
class YiyuanClickListener extends DebouncingOnClickListener {
    private final TianJiaBingChengActivity_BTest target;

    YiyuanClickListener(TianJiaBingChengActivity_BTest$$ViewBinder<?> binder, TianJiaBingChengActivity_BTest target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
