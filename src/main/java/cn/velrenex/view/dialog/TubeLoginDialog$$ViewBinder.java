/*
 * Binds TubeLoginDialog's five row views, the container ll_tubein and the bottom button by id.
 * Every bound view except ll_tubein also gets a debouncing click listener that forwards to
 * onViewClick, where a switch on the id chooses the action. unbind nulls all seven fields but
 * leaves the listeners attached to the views.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TubeLoginDialog$$ViewBinder<T extends cn.velrenex.view.dialog.TubeLoginDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each row follows the same pattern: a required lookup, a cast into the dialog's field, then a
    // listener on that same view.
    view = finder.findRequiredView(source, R.id.mlv_phase, "field 'mlv_phase' and method 'onViewClick'");
    target.mlv_phase = finder.castView(view, R.id.mlv_phase, "field 'mlv_phase'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_hos, "field 'mlv_hos' and method 'onViewClick'");
    target.mlv_hos = finder.castView(view, R.id.mlv_hos, "field 'mlv_hos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_city, "field 'mlv_city' and method 'onViewClick'");
    target.mlv_city = finder.castView(view, R.id.mlv_city, "field 'mlv_city'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_num, "field 'mlv_num' and method 'onViewClick'");
    target.mlv_num = finder.castView(view, R.id.mlv_num, "field 'mlv_num'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_stage, "field 'mlv_stage' and method 'onViewClick'");
    target.mlv_stage = finder.castView(view, R.id.mlv_stage, "field 'mlv_stage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The container is only stored, with no click handling, so the dialog can toggle its
    // visibility.
    view = finder.findRequiredView(source, R.id.ll_tubein, "field 'll_tubein'");
    target.ll_tubein = finder.castView(view, R.id.ll_tubein, "field 'll_tubein'");
    // The bottom button is stored so its text colour can change, and it is also clickable to
    // submit.
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text' and method 'onViewClick'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the dialog's references are dropped here; the views themselves and their listeners are
   * untouched.
   */
  @Override public void unbind(T target) {
    target.mlv_phase = null;
    target.mlv_hos = null;
    target.mlv_city = null;
    target.mlv_num = null;
    target.mlv_stage = null;
    target.ll_tubein = null;
    target.bottom_text = null;
  }
}
