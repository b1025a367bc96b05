/*
 * Binds four views from SelectTagRecomActivity's layout into its fields in bind and sets the same
 * fields back to null in unbind. Each lookup uses findRequiredView, which is meant to stop at bind
 * time with the quoted field name if the id is missing.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SelectTagRecomActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.SelectTagRecomActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
        // The layout id stl_tag fills the field named stl_head, so the id and field names differ
        // here and must stay paired in both calls.
        view = finder.findRequiredView(source, R.id.stl_tag, "field 'stl_head'");
        target.stl_head = finder.castView(view, R.id.stl_tag, "field 'stl_head'");
        view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
        target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    }

    @Override public void unbind(T target) {
        target.ll_main = null;
        target.stl_head = null;
        target.mt_title = null;
        target.vp_main = null;
    }
}
