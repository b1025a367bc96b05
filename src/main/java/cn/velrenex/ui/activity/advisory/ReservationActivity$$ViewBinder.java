/*
 * Copies ReservationActivity's two bound views out of the inflated layout into its fields on bind.
 * Each id is looked up as a required view and cast to the field's type. Both fields are cleared on
 * unbind.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ReservationActivity$$ViewBinder<T extends ReservationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.councillor_list, "field 'councillor_list'");
    target.councillor_list = finder.castView(view, R.id.councillor_list, "field 'councillor_list'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.councillor_list = null;
    target.refresh_Layout = null;
  }
}
