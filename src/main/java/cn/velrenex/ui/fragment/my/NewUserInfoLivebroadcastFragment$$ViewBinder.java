/*
 * Binds the fragment's recycler view and refresh layout by id in bind, casting each to its field
 * type, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class NewUserInfoLivebroadcastFragment$$ViewBinder<T extends NewUserInfoLivebroadcastFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the failure message when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = (BetterRecyclerView) finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rvMain = null;
    target.refreshLayout = null;
  }
}
