/*
 * Click handler for the emoticon button that forwards the view to the page's onViewClick; the
 * binder argument is accepted but not kept.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点表情按钮：交给页面的 onViewClick
 */
class IvBiaoqingClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    IvBiaoqingClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
