/*
 * Connects FollowFragment's list and refresh container to their fields. bind finds the follow_rlv
 * and follow_refresh views, casts them and assigns them; unbind clears both, so the fragment lets
 * go of them when its view is gone. Neither view gets a listener here.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_rlv, "field 'followRlv'");
    target.followRlv = finder.castView(view, R.id.follow_rlv, "field 'followRlv'");
    view = finder.findRequiredView(source, R.id.follow_refresh, "field 'followRefresh'");
    target.followRefresh = finder.castView(view, R.id.follow_refresh, "field 'followRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.followRlv = null;
    target.followRefresh = null;
  }
}
