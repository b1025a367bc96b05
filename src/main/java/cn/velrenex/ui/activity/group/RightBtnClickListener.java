/*
 * Debounced click listener for the title bar's right button. It forwards the view to
 * AddNewArticalActivity.onViewClick, where the view id picks the action. The binder argument is
 * accepted but not stored.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏右边的“发布”：交给页面的 onViewClick
 */
class RightBtnClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    RightBtnClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
