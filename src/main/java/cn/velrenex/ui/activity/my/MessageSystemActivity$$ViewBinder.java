/*
 * Binds MessageSystemActivity's refresh layout and list by id. bind finds each required view in
 * source, casts it to its field type and assigns it, and unbind nulls both fields. A missing id
 * fails in findRequiredView with the quoted field name.
 */
package cn.velrenex.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MessageSystemActivity$$ViewBinder<T extends MessageSystemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
