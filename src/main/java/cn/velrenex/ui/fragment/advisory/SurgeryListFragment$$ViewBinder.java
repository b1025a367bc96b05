/*
 * Assigns the RecyclerView and the refresh layout from the inflated layout to
 * SurgeryListFragment's fields, and nulls both on unbind. If either id is missing,
 * findRequiredView makes bind throw rather than leave a field null.
 */
package cn.velrenex.ui.fragment.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class SurgeryListFragment$$ViewBinder<T extends SurgeryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
