/*
 * DebouncingOnClickListener drops rapid repeat taps, and doClick passes the save button's view on
 * to the target's shared onViewClick handler.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏右边的“保存”：交给页面的 onViewClick
 */
class RightBtnClickListener extends DebouncingOnClickListener {
    private final TianJiaBingChengActivity_BTest target;

    RightBtnClickListener(TianJiaBingChengActivity_BTest$$ViewBinder<?> binder, TianJiaBingChengActivity_BTest target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
