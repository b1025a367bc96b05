/*
 * Connects LiveFragment's recycler view and refresh layout fields to the views with ids live_rcv
 * and live_Refresh by looking each up as a required view and casting it. unbind sets both fields
 * back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_rcv, "field 'liveRcv'");
    target.liveRcv = finder.castView(view, R.id.live_rcv, "field 'liveRcv'");
    view = finder.findRequiredView(source, R.id.live_Refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.live_Refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.liveRcv = null;
    target.refreshLayout = null;
  }
}
