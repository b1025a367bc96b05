/*
 * Connects each view field of a PartListView to the child view with the matching resource id, and
 * clears those fields again. bind looks up every id through the finder as a required view. It
 * casts each result to the field's declared type, except line_top, which is stored as a plain
 * View. unbind sets the same thirteen fields back to null. bind has to run before the target reads
 * any of these fields.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class PartListView$$ViewBinder<T extends PartListView> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the view the lookups search inside. The quoted field name passed with each id lets
     * a failed lookup or cast report which binding broke, and a missing required view stops
     * binding at that id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.line_top, "field 'line_top'");
        // line_top is declared as a plain View, so the found view is stored without a cast.
        target.line_top = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
        target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
        target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
        view = finder.findRequiredView(source, R.id.ll_quanzi, "field 'll_quanzi'");
        target.ll_quanzi = finder.castView(view, R.id.ll_quanzi, "field 'll_quanzi'");
        view = finder.findRequiredView(source, R.id.iv_group_logo, "field 'iv_group_logo'");
        target.iv_group_logo = finder.castView(view, R.id.iv_group_logo, "field 'iv_group_logo'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
        target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
        view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tv_group_title'");
        target.tv_group_title = finder.castView(view, R.id.tv_group_title, "field 'tv_group_title'");
        view = finder.findRequiredView(source, R.id.ll_more_h, "field 'll_more_h'");
        target.ll_more_h = finder.castView(view, R.id.ll_more_h, "field 'll_more_h'");
        view = finder.findRequiredView(source, R.id.iv_look_more, "field 'iv_look_more'");
        target.iv_look_more = finder.castView(view, R.id.iv_look_more, "field 'iv_look_more'");
        view = finder.findRequiredView(source, R.id.tv_look_more, "field 'tv_look_more'");
        target.tv_look_more = finder.castView(view, R.id.tv_look_more, "field 'tv_look_more'");
    }

    /**
     * Dropping every reference lets the target stop holding its child views once the layout is
     * torn down; the fields must not be used again until bind runs.
     */
    @Override public void unbind(T target) {
        target.ll_root = null;
        target.line_top = null;
        target.tv_title = null;
        target.iv_arrow_right = null;
        target.rv_main = null;
        target.tv_more = null;
        target.ll_quanzi = null;
        target.iv_group_logo = null;
        target.tv_group_name = null;
        target.tv_group_title = null;
        target.ll_more_h = null;
        target.iv_look_more = null;
        target.tv_look_more = null;
    }
}
