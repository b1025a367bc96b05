/*
 * Connects NumberFloatDialog to its layout. It stores the title text and the two wheels in fields
 * and sends OK clicks to onViewClick. unbind later clears those three fields.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NumberFloatDialog$$ViewBinder<T extends NumberFloatDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout. The message names the field
    // for that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.nmp_left, "field 'nmp_left'");
    target.nmp_left = finder.castView(view, R.id.nmp_left, "field 'nmp_left'");
    view = finder.findRequiredView(source, R.id.nmp_right, "field 'nmp_right'");
    target.nmp_right = finder.castView(view, R.id.nmp_right, "field 'nmp_right'");
    // The OK view is not kept in a field. It only gets a debounced listener that forwards the
    // click to onViewClick.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * tv_ok has no field, so only the three stored views are cleared.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.nmp_left = null;
    target.nmp_right = null;
  }
}
