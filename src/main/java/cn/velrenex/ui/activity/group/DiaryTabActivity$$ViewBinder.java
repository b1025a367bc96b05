/*
 * Connects a DiaryTabActivity to its layout. bind finds the tab strip and the pager by id, casts
 * them into the activity's fields, and attaches a click listener to the right button that forwards
 * to onViewClick. unbind nulls the two fields.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import io.karim.MaterialTabs;

public class DiaryTabActivity$$ViewBinder<T extends DiaryTabActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into ButterKnife's error if the id is missing from the
        // layout, so binding fails at once instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.material_tabs, "field 'material_tabs'");
        target.material_tabs = finder.castView(view, R.id.material_tabs, "field 'material_tabs'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
        view = finder.findRequiredView(source, R.id.right_btn, "method 'onViewClick'");
        view.setOnClickListener(
                new RightButtonClickListener(target));
    }
    /**
     * The debouncing base ignores clicks that arrive just after one it has handled, so a quick
     * double tap reaches onViewClick once.
     */
    protected class RightButtonClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final DiaryTabActivity target;
        RightButtonClickListener(DiaryTabActivity target) {
            this.target = target;
        }
        @Override public void doClick(View view) {
            target.onViewClick(view);
        }
    }



    @Override public void unbind(T target) {
        target.material_tabs = null;
        target.vp_main = null;
    }
}
