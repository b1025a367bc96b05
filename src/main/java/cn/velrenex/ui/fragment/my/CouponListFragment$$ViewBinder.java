/*
 * Binds the coupon fragment's list view and refresh layout into its fields by resource id, and
 * unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class CouponListFragment$$ViewBinder<T extends CouponListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text if either id is missing from the inflated
   * layout, so both views must exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lv_diary = finder.castView((View) finder.findRequiredView(source, R.id.lv_diary, "field 'lv_diary'"), R.id.lv_diary, "field 'lv_diary'");
    target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.lv_diary = null;
    target.refresh_Layout = null;
  }
}
