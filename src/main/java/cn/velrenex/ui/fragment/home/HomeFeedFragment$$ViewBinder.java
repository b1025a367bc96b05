/*
 * Binds HomeFeedFragment's refresh layout and recycler view from the given source by their
 * resource ids; unbind sets both fields back to null so the fragment stops holding those views.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class HomeFeedFragment$$ViewBinder<T extends HomeFeedFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing, so both views must be present in the
        // inflated layout.
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.rv_main = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
