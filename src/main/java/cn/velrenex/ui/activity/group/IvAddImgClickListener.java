/*
 * Click handler for the add-image button that forwards the view to the page's onViewClick; the
 * binder argument is accepted but not kept.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点加图片按钮：交给页面的 onViewClick
 */
class IvAddImgClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    IvAddImgClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
