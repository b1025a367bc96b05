/*
 * Binds the activity's layout views to its fields and sends clicks on five of them to its
 * onViewClick. bind looks up each id in source through ButterKnife's Finder, casts the view to the
 * field's type and, for clickable views, attaches a DebouncingOnClickListener that forwards to
 * onViewClick while holding back rapid repeat clicks. findRequiredView fails when an id is missing
 * from the inflated layout, so every listed id must exist there. unbind clears the same ten fields
 * that bind assigns.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class PostTopicSeekHelpActivity$$ViewBinder<T extends PostTopicSeekHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored or given its listener
        // before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
        target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.tv_image_hint, "field 'tv_image_hint'");
        target.tv_image_hint = finder.castView(view, R.id.tv_image_hint, "field 'tv_image_hint'");
        // The description names both the field and the handler, so a missing id reports both uses
        // in the error message.
        view = finder.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClick'");
        target.ll_add_image = finder.castView(view, R.id.ll_add_image, "field 'll_add_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_images, "field 'rv_images'");
        target.rv_images = finder.castView(view, R.id.rv_images, "field 'rv_images'");
        view = finder.findRequiredView(source, R.id.fl_hide_name, "field 'fl_hide_name' and method 'onViewClick'");
        target.fl_hide_name = finder.castView(view, R.id.fl_hide_name, "field 'fl_hide_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tb_hide_name, "field 'tb_hide_name'");
        target.tb_hide_name = finder.castView(view, R.id.tb_hide_name, "field 'tb_hide_name'");
        view = finder.findRequiredView(source, R.id.tv_first_free, "field 'tv_first_free' and method 'onViewClick'");
        target.tv_first_free = finder.castView(view, R.id.tv_first_free, "field 'tv_first_free'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_complete and tv_adviser only receive a click listener and are never stored in a
        // field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_adviser, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.sv_main = null;
        target.ll_title = null;
        target.et_title = null;
        target.et_content = null;
        target.tv_image_hint = null;
        target.ll_add_image = null;
        target.rv_images = null;
        target.fl_hide_name = null;
        target.tb_hide_name = null;
        target.tv_first_free = null;
    }
}
