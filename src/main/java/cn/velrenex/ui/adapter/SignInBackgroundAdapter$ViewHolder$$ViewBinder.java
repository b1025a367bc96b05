/*
 * Binds the line and bar views of a sign-in background cell holder as plain Views, so no cast is
 * needed. A missing id fails the bind, and unbind clears both fields.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SignInBackgroundAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.SignInBackgroundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.v_bg = view;
  }

  @Override public void unbind(T target) {
    target.v_line = null;
    target.v_bg = null;
  }
}
