/*
 * Binds a GroupFragment layout's views to the fragment's fields and sends clicks on eight views to
 * its single viewOnClick handler. bind looks up each id in source through the Finder, casts the
 * view to the field's declared type and assigns it. Views that need only a click handler are
 * looked up but not stored. unbind clears only the nine stored fields and leaves the listeners on
 * the views, so bind must have run first for those fields to hold anything.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupFragment$$ViewBinder<T extends GroupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must come straight
        // after the lookup of its own view, before the next lookup overwrites it.
        View view;
        // The description string only names the field in the error ButterKnife raises when the id
        // is missing from the inflated layout, so a layout without any of these ids fails at bind
        // time.
        view = finder.findRequiredView(source, R.id.vp_lunbo, "field 'vp_lunbo'");
        target.vp_lunbo = finder.castView(view, R.id.vp_lunbo, "field 'vp_lunbo'");
        view = finder.findRequiredView(source, R.id.vg_lunbo, "field 'vg_lunbo'");
        target.vg_lunbo = finder.castView(view, R.id.vg_lunbo, "field 'vg_lunbo'");
        view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
        target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
        // The description names both the field and the method because this view is stored and also
        // gets a click listener.
        view = finder.findRequiredView(source, R.id.fl_forum_title, "field 'fl_forum_title' and method 'viewOnClick'");
        target.fl_forum_title = finder.castView(view, R.id.fl_forum_title, "field 'fl_forum_title'");
        // ButterKnife's debouncing listener drops a click that comes while an earlier one is still
        // being handled, so a fast double tap reaches viewOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_diary, "field 'll_diary' and method 'viewOnClick'");
        target.ll_diary = finder.castView(view, R.id.ll_diary, "field 'll_diary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_forum, "field 'lv_forum'");
        target.lv_forum = finder.castView(view, R.id.lv_forum, "field 'lv_forum'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = finder.findRequiredView(source, R.id.glv_main, "field 'glv_main'");
        target.glv_main = finder.castView(view, R.id.glv_main, "field 'glv_main'");
        view = finder.findRequiredView(source, R.id.sdv_chatroom, "field 'sdv_chatroom'");
        target.sdv_chatroom = finder.castView(view, R.id.sdv_chatroom, "field 'sdv_chatroom'");
        // From here on, six views get a listener but no field, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.ll_huodong, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_baike, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_doctor_say, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_dresser, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_songzimiao, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_forum, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.viewOnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment's callbacks that check for null, such as
        // updateGroupList and onSuccess, skip work after the views are gone.
        target.vp_lunbo = null;
        target.vg_lunbo = null;
        target.sv_main = null;
        target.fl_forum_title = null;
        target.ll_diary = null;
        target.lv_forum = null;
        target.refresh_Layout = null;
        target.glv_main = null;
        target.sdv_chatroom = null;
    }
}
