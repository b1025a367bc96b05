/*
 * Debounced click handler that forwards the tapped view to DocotorAddOwnInfoActivity's
 * onViewClick; the base class ignores rapid repeat taps.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 验证信息页的选择分组，交给 onViewClick
 */
class FenzuClickListener extends DebouncingOnClickListener {
    private final DocotorAddOwnInfoActivity target;

    FenzuClickListener(DocotorAddOwnInfoActivity$$ViewBinder<?> binder, DocotorAddOwnInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
