/*
 * Binds the feed fragment's recycler view and refresh layout by id, failing through
 * findRequiredView if either is absent from the layout, and nulls both fields in unbind; no click
 * listeners are set here.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class TubebabyFragment$$ViewBinder<T extends TubebabyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tubebaby_rlv, "field 'tubebabyRlv'");
    target.tubebabyRlv = finder.castView(view, R.id.tubebaby_rlv, "field 'tubebabyRlv'");
    view = finder.findRequiredView(source, R.id.tubebaby_refresh, "field 'tubebabyRefresh'");
    target.tubebabyRefresh = finder.castView(view, R.id.tubebaby_refresh, "field 'tubebabyRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.tubebabyRlv = null;
    target.tubebabyRefresh = null;
  }
}
