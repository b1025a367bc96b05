/*
 * Wires the gift center screen's views for ButterKnife. bind finds the grid and the refresh layout
 * by id and casts them into the activity's fields, and it sends taps on the right title button
 * through a debouncing listener to onViewClick. unbind clears only the two fields and leaves the
 * listener on the button.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GiftCenterActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.GiftCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_main, "field 'gv_main'");
        target.gv_main = finder.castView(view, R.id.gv_main, "field 'gv_main'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        // Only a click handler is bound to this button and no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gv_main = null;
        target.refresh_Layout = null;
    }
}
