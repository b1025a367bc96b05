/*
 * Copies ten views out of an inflated layout into the matching fields of a SearchListView, and
 * clears those fields again. bind looks up each id through the supplied finder, casts the view to
 * the field's type where needed and assigns it. unbind sets every one of the same fields back to
 * null. SearchListView.initView reaches this class through ButterKnife.bind, so the fields are
 * filled before any of its init methods can run.
 */
package cn.velrenex.view.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets the binder write the package-private fields of SearchListView or a
 * subclass directly, without reflection.
 */
public class SearchListView$$ViewBinder<T extends SearchListView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // goes into that failure message. castView then checks that the view has the declared
        // field type.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.line_top, "field 'line_top'");
        // line_top and line_between_list_more are declared as plain View, so the found view is
        // assigned without a castView step.
        target.line_top = view;
        view = finder.findRequiredView(source, R.id.line_between_list_more, "field 'line_between_list_more'");
        target.line_between_list_more = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
        target.tv_more = (TextView) finder.castView(view, R.id.tv_more, "field 'tv_more'");
        view = finder.findRequiredView(source, R.id.ll_quanzi, "field 'll_quanzi'");
        target.ll_quanzi = (LinearLayout) finder.castView(view, R.id.ll_quanzi, "field 'll_quanzi'");
        view = finder.findRequiredView(source, R.id.iv_group_logo, "field 'iv_group_logo'");
        target.iv_group_logo = (SimpleDraweeView) finder.castView(view, R.id.iv_group_logo, "field 'iv_group_logo'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
        target.tv_group_name = (TextView) finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
        view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tv_group_title'");
        target.tv_group_title = (TextView) finder.castView(view, R.id.tv_group_title, "field 'tv_group_title'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the ten fields that bind assigned, so the target stops holding its views;
        // any SearchListView init method called after this would dereference null.
        target.ll_root = null;
        target.line_top = null;
        target.line_between_list_more = null;
        target.tv_title = null;
        target.rv_main = null;
        target.tv_more = null;
        target.ll_quanzi = null;
        target.iv_group_logo = null;
        target.tv_group_name = null;
        target.tv_group_title = null;
    }
}
