/*
 * Looks up the list view and bottom bar in the inflated layout and stores them in the activity's
 * annotated fields, then clears both fields on unbind.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ShiGuanActivity$$ViewBinder<T extends ShiGuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
  }

  /**
   * Nulls both view fields so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lv_main = null;
    target.bottom_bar = null;
  }
}
