/*
 * Binds the exchange fragment's RecyclerView and refresh layout into its fields by resource id,
 * and unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class ExChangeFragment$$ViewBinder<T extends ExChangeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text if either id is missing from the inflated
   * layout, so both views must exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv_main = finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
