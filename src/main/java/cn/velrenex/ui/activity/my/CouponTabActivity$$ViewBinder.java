/*
 * Binds the coupon screen's tab strip and pager views to the target activity's fields by resource
 * id. It sets both fields to null again on unbind, so the activity stops holding the views.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class CouponTabActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.CouponTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted field
    // description names the binding in the error.
    view = finder.findRequiredView(source, R.id.mt_title, "field 'material_tabs'");
    target.material_tabs = finder.castView(view, R.id.mt_title, "field 'material_tabs'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
  }

  @Override
  public void unbind(T target) {
    target.material_tabs = null;
    target.vp_main = null;
  }
}
