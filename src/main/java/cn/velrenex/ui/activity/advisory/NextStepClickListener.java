/*
 * Routes a debounced click on the verification page's submit button to the target's onViewClick.
 * The debouncing base class drops repeat clicks that arrive too close together.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 验证信息页的提交按钮，交给 onViewClick
 */
class NextStepClickListener extends DebouncingOnClickListener {
    private final DocotorAddOwnInfoActivity target;

    NextStepClickListener(DocotorAddOwnInfoActivity$$ViewBinder<?> binder, DocotorAddOwnInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
