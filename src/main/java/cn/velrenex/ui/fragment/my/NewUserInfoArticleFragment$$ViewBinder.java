/*
 * Looks up the fragment's recycler view and refresh layout in the inflated view by resource id,
 * casts each to its field type, and sets both fields back to null on unbind.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class NewUserInfoArticleFragment$$ViewBinder<T extends NewUserInfoArticleFragment> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes its field name, so a missing or mistyped view can be reported against
        // that field.
        target.rvMain = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main,
                "field 'rvMain'"), R.id.rv_main, "field 'rvMain'");
        target.refreshLayout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.refresh_Layout, "field 'refreshLayout'"), R.id.refresh_Layout,
                "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rvMain = null;
        target.refreshLayout = null;
    }
}
