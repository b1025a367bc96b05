/*
 * Debounced click listener for a tag view. It forwards the view to
 * AddNewArticalActivity.onViewClick, where the view id picks the action. The binder argument is
 * accepted but not stored.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点标签：交给页面的 onViewClick
 */
class TvBiaoqianClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    TvBiaoqianClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
