/*
 * Assigns the option list view of the long-click dialog's layout to its field when the dialog is
 * bound, and clears it on unbind; a layout without that id makes binding throw.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class LongClickDialog$$ViewBinder<T extends cn.velrenex.view.dialog.LongClickDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_option, "field 'lv_option'");
    target.lv_option = finder.castView(view, R.id.lv_option, "field 'lv_option'");
  }

  @Override
  public void unbind(T target) {
    target.lv_option = null;
  }
}
