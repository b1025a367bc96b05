/*
 * Debounced click listener for the title bar's right button. It forwards the view to
 * DiaryMyListActivity.onViewClick, where the view id picks the action. The binder argument is
 * accepted but not stored.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏右边按钮：交给页面的 onViewClick
 */
class RightButtonClickListener extends DebouncingOnClickListener {
    private final DiaryMyListActivity target;

    RightButtonClickListener(DiaryMyListActivity$$ViewBinder<?> binder, DiaryMyListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
