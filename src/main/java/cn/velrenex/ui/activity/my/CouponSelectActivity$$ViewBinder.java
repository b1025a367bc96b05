/*
 * Looks up the ListView lv_coupon in source and stores it in CouponSelectActivity's field; unbind
 * clears it. No click listeners are wired here, because the activity sets its own item listener.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class CouponSelectActivity$$ViewBinder<T extends CouponSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon'");
    target.lv_coupon = finder.castView(view, R.id.lv_coupon, "field 'lv_coupon'");
  }

  @Override public void unbind(T target) {
    target.lv_coupon = null;
  }
}
