/*
 * Binds PaiHangActivity's ranking list and refresh layout fields by resource id. A missing id
 * fails at bind time, and unbind clears both fields.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class PaiHangActivity$$ViewBinder<T extends PaiHangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_paihang, "field 'lv_paihang'");
    target.lv_paihang = finder.castView(view, R.id.lv_paihang, "field 'lv_paihang'");
    view = finder.findRequiredView(source, R.id.hyb_refresh, "field 'hyb_refresh'");
    target.hyb_refresh = finder.castView(view, R.id.hyb_refresh, "field 'hyb_refresh'");
  }

  @Override public void unbind(T target) {
    target.lv_paihang = null;
    target.hyb_refresh = null;
  }
}
