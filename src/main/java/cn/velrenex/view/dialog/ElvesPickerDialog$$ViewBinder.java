/*
 * Connects the picker dialog's title and wheel to the fields of an ElvesPickerDialog and sends
 * clicks on the OK button to its onClick method through a debouncing listener. unbind clears the
 * two fields and leaves the listener on the button.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class ElvesPickerDialog$$ViewBinder<T extends cn.velrenex.view.dialog.ElvesPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.wheelView, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheelView, "field 'wheelView'");
    // The OK button is looked up only to attach its listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.edit_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialog_title = null;
    target.wheelView = null;
  }
}
