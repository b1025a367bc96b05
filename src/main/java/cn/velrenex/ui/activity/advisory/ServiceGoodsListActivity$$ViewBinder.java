/*
 * Connects the activity's refresh layout and list fields to views in the inflated layout: bind
 * looks up each required view by id and casts it to the field's type, and unbind sets both fields
 * back to null so the activity no longer holds the views.
 */
package cn.velrenex.ui.activity.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class ServiceGoodsListActivity$$ViewBinder<T extends ServiceGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
