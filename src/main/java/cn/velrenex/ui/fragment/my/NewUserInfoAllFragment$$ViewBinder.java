/*
 * Copies the recycler view and the refresh layout from an inflated layout into a
 * NewUserInfoAllFragment's fields, casting each found view to its field type, and nulls both
 * fields on unbind.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class NewUserInfoAllFragment$$ViewBinder<T extends NewUserInfoAllFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
        target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
        // This uses the same refresh_Layout id as the saved-list binder, so this layout too must
        // declare a view with that id.
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
    }

    @Override public void unbind(T target) {
        target.rvMain = null;
        target.refreshLayout = null;
    }
}
