/*
 * Wires NewUserActivity's two EditTextLayout fields and its onViewClick handler to views found by
 * id in the bind source. bind sends clicks on iv_back and tv_ok through debouncing listeners into
 * onViewClick. unbind clears only the two fields and leaves the listeners attached to their views.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.edittext.EditTextLayout;

public class NewUserActivity$$ViewBinder<T extends NewUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is looked up with findRequiredView, so a layout lacking any of them fails
    // during bind instead of leaving a null field or an unwired button.
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = (EditTextLayout) finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.et_yaoqingma, "field 'et_yaoqingma'");
    target.et_yaoqingma = (EditTextLayout) finder.castView(view, R.id.et_yaoqingma, "field 'et_yaoqingma'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_nickname = null;
    target.et_yaoqingma = null;
  }
}
