/*
 * Looks up the fragment's RecyclerView and refresh layout by resource id, casts them and stores
 * them on the target's fields; unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class AskDoctorFeedFragment$$ViewBinder<T extends AskDoctorFeedFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The field description string is only used in the error raised when the required view is
        // missing.
        target.rvAsk = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_ask, "field 'rvAsk'"), R.id.rv_ask, "field 'rvAsk'");
        target.refreshLayout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'"), R.id.refresh_Layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rvAsk = null;
        target.refreshLayout = null;  
    }

}
