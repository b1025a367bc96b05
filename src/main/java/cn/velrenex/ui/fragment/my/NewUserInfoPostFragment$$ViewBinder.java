/*
 * Binds the fragment's two view fields to views in its layout and clears them again. bind looks up
 * each required view by id and casts it to the field's type, and unbind sets both fields to null.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class NewUserInfoPostFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.my.NewUserInfoPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error ButterKnife raises when a required id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rvMain = null;
    target.refreshLayout = null;
  }
}
