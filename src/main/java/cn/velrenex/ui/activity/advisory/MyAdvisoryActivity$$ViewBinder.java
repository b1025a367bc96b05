/*
 * Connects a MyAdvisoryActivity's view fields and its top-right button to the inflated layout.
 * bind looks up each required view by id in source, casts it and stores it in the matching target
 * field, then sends clicks on right_btn2 to the target's onViewClick. unbind later clears the five
 * view fields.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MyAdvisoryActivity$$ViewBinder<T extends MyAdvisoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes by resource id. The quoted text names the target member in the error
        // ButterKnife raises when the view is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_null_title, "field 'nothing_alerttitle_text'");
        target.nothing_alerttitle_text = finder.castView(view, R.id.tv_null_title, "field 'nothing_alerttitle_text'");
        view = finder.findRequiredView(source, R.id.tv_null_text, "field 'nothing_alertcontent_text'");
        target.nothing_alertcontent_text = finder.castView(view, R.id.tv_null_text, "field 'nothing_alertcontent_text'");
        view = finder.findRequiredView(source, R.id.no_advisory_image, "field 'no_advisory_image'");
        target.no_advisory_image = finder.castView(view, R.id.no_advisory_image, "field 'no_advisory_image'");
        view = finder.findRequiredView(source, R.id.my_advisory_list, "field 'customListView'");
        target.customListView = finder.castView(view, R.id.my_advisory_list, "field 'customListView'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    /**
     * Clears only the view references. The click listener set in bind stays on the view.
     */
    @Override public void unbind(T target) {
        target.nothing_alerttitle_text = null;
        target.nothing_alertcontent_text = null;
        target.no_advisory_image = null;
        target.customListView = null;
        target.refreshLayout = null;
    }
}
