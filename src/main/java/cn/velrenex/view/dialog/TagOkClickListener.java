/*
 * Forwards the debounced click on its bound view to TagSelectDialog.onViewClick, which tells views
 * apart by the View passed in.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that TagSelectDialog$$ViewBinder puts on the view it is bound to; it forwards
 * the click to TagSelectDialog.onViewClick.
 */
class TagOkClickListener extends DebouncingOnClickListener {
  private final TagSelectDialog target;

  TagOkClickListener(TagSelectDialog$$ViewBinder binder, TagSelectDialog target) {
    this.target = target;
  }

  /**
   * DebouncingOnClickListener calls doClick only for the first of several rapid clicks, so
   * onViewClick runs once per tap.
   */
  @Override public void doClick(View view) {
    target.onViewClick(view);
  }
}
