package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点旋转按钮：交给页面的 onClick 横竖屏切换
 */
class XuanzhuanClickListener extends DebouncingOnClickListener {
    private final LineActivity target;

    XuanzhuanClickListener(LineActivity$$ViewBinder<?> binder, LineActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
