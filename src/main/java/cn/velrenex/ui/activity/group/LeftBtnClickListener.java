/*
 * Click handler for the title bar's back button that forwards the view to the page's onViewClick;
 * the binder argument is not kept.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏左边的返回：交给页面的 onViewClick
 */
class LeftBtnClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    LeftBtnClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
