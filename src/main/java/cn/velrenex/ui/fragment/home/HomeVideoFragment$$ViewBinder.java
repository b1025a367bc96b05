/*
 * Wires the two view fields of the video list fragment: bind looks up each id in the source view
 * through findRequiredView and casts it to the field's type, and unbind sets both fields back to
 * null, which the fragment's own null checks rely on.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class HomeVideoFragment$$ViewBinder<T extends HomeVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.rv_main = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
