/*
 * Fills MedicinePlanActivity's list and refresh-layout fields from the inflated layout and clears
 * them again in unbind; no click handlers are attached here.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MedicinePlanActivity$$ViewBinder<T extends MedicinePlanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the layout lacks the id.
        view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
        view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
        target.refresh_Layout = null;
    }
}
