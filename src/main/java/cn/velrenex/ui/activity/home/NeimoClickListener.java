/*
 * DebouncingOnClickListener drops rapid repeat taps, and doClick passes the view on to the
 * target's shared onViewClick handler.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点内膜厚度一栏：交给页面的 onViewClick 填厚度
 */
class NeimoClickListener extends DebouncingOnClickListener {
    private final TianJiaBingChengActivity_BTest target;

    NeimoClickListener(TianJiaBingChengActivity_BTest$$ViewBinder<?> binder, TianJiaBingChengActivity_BTest target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
