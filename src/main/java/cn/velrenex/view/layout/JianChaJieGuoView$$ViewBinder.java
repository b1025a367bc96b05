/*
 * Copies the gv_main view from the inflated layout into the target's field, cast to that field's
 * type by castView.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * findRequiredView fails when gv_main is absent from the inflated layout. unbind only clears the
 * field.
 */
public class JianChaJieGuoView$$ViewBinder<T extends cn.velrenex.view.layout.JianChaJieGuoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_main, "field 'gv_main'");
    target.gv_main = finder.castView(view, R.id.gv_main, "field 'gv_main'");
  }

  @Override public void unbind(T target) {
    target.gv_main = null;
  }
}
