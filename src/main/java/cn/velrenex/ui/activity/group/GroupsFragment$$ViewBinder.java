/*
 * Wires the fragment's layout views to its fields and click handler when bind runs, and clears
 * those fields again in unbind. bind looks up each required view in the given source through the
 * Finder and casts it into the matching field. For seven views it also installs a debouncing click
 * listener that forwards to onViewClick, and et_search is both stored and clickable. unbind nulls
 * the seven stored view fields and leaves the listeners on the views themselves.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupsFragment$$ViewBinder<T extends GroupsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes a description string that ButterKnife puts into its failure
        // message when the id is absent from the layout. castView then assigns the found view to
        // the field's declared type.
        target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.sl_root = finder.castView((View) finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'"), R.id.sl_root, "field 'sl_root'");
        // A single lookup serves both the field and the click listener, so its description names
        // both uses.
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.sdv_chatroom = finder.castView((View) finder.findRequiredView(source, R.id.sdv_chatroom, "field 'sdv_chatroom'"), R.id.sdv_chatroom, "field 'sdv_chatroom'");
        target.mt_title = finder.castView((View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'"), R.id.mt_title, "field 'mt_title'");
        target.vp_main = finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
        target.rv_group = finder.castView((View) finder.findRequiredView(source, R.id.rv_group, "field 'rv_group'"), R.id.rv_group, "field 'rv_group'");
        // This view and the five after it are click targets only. No field holds them, so unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ll_songzimiao, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_live, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_good_experience, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_pregnancy, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Nulling the fields drops the fragment's references to the view hierarchy. The listeners
        // set in bind stay attached to the views.
        target.refresh_Layout = null;
        target.sl_root = null;
        target.et_search = null;
        target.sdv_chatroom = null;
        target.mt_title = null;
        target.vp_main = null;
        target.rv_group = null;
    }
}
