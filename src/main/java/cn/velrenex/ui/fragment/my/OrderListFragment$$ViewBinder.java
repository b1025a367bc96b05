/*
 * Binds the fragment's list and refresh layout fields to views found by id, casting each view to
 * its field type. unbind sets both fields to null so the fragment holds no views after unbinding.
 */
package cn.velrenex.ui.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class OrderListFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.my.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error ButterKnife raises if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
