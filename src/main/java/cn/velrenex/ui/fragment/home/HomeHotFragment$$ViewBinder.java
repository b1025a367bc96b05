/*
 * Generated view binder that takes the fragment's list and refresh-layout views from the inflated
 * layout and stores them in its fields. It clears those fields again when the view is unbound.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class HomeHotFragment$$ViewBinder<T extends HomeHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must contain both views.
    target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R
        .id.refresh_Layout, "field 'refresh_Layout'");
  }

  /**
   * Setting the fields to null stops the fragment from holding on to views after its layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
