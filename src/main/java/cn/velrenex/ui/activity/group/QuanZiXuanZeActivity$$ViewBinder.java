/*
 * Binds lv_left and lv_right by id with findRequiredView, casts them to the fields' ListView type,
 * and nulls both in unbind.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class QuanZiXuanZeActivity$$ViewBinder<T extends QuanZiXuanZeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lv_left'");
    target.lv_left = finder.castView(view, R.id.lv_left, "field 'lv_left'");
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lv_right'");
    target.lv_right = finder.castView(view, R.id.lv_right, "field 'lv_right'");
  }

  @Override public void unbind(T target) {
    target.lv_left = null;
    target.lv_right = null;
  }
}
