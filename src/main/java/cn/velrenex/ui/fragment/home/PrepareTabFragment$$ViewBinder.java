/*
 * Connects a PrepareTabFragment to the views of its inflated layout. bind looks up each required
 * view by id and stores it in the matching field of the target. For four of the views it installs
 * a click listener that forwards to target.onViewClick. unbind clears those fields so the fragment
 * stops holding the views, so bind must run before the fragment reads the fields and unbind only
 * once it is done with them.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class PrepareTabFragment$$ViewBinder<T extends PrepareTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string,
        // naming the field and method that need the view, goes into that error message. castView
        // then checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.gif_pregnancy, "field 'gif_pregnancy' and method 'onViewClick'");
        target.gif_pregnancy = finder.castView(view, R.id.gif_pregnancy, "field 'gif_pregnancy'");
        // DebouncingOnClickListener suppresses a rapid second click, so a double tap calls
        // onViewClick once rather than starting two animations or two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_pregnancy_rate, "field 'fl_pregnancy_rate' and method 'onViewClick'");
        target.fl_pregnancy_rate = finder.castView(view, R.id.fl_pregnancy_rate, "field 'fl_pregnancy_rate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The views from here to rv_head_tabs are bound to fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
        target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
        view = finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent'");
        target.tv_percent = finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
        view = finder.findRequiredView(source, R.id.tv_menst_alert, "field 'tv_menst_alert'");
        target.tv_menst_alert = finder.castView(view, R.id.tv_menst_alert, "field 'tv_menst_alert'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = finder.findRequiredView(source, R.id.rv_head_tabs, "field 'rv_head_tabs'");
        target.rv_head_tabs = finder.castView(view, R.id.rv_head_tabs, "field 'rv_head_tabs'");
        // ll_menst and ll_calendar get a click listener but no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.ll_menst, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_calendar, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the eight field references are nulled; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.gif_pregnancy = null;
        target.fl_pregnancy_rate = null;
        target.dp_progress = null;
        target.ll_top = null;
        target.tv_percent = null;
        target.tv_menst_alert = null;
        target.tv_hint = null;
        target.rv_head_tabs = null;
    }
}
