/*
 * Connects the menstruation info dialog to its layout. It looks up each required view by id,
 * assigns it to the matching field, and attaches click handlers. Every clickable row, and the
 * bottom text, sends its clicks to the single onViewClick method. unbind clears the field
 * references afterwards.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Works for MenstruationInfoDialog or any subclass of it, so the abstract dialog's concrete
 * subclasses share this one binding.
 */
public class MenstruationInfoDialog$$ViewBinder<T extends MenstruationInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view by id in source, then casts and stores it. The field and method
   * names in each message are the text ButterKnife puts in its error when a required view is
   * absent. Binding therefore fails at once if the layout lacks any of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlv_phase, "field 'mlv_phase' and method 'onViewClick'");
    target.mlv_phase = finder.castView(view, R.id.mlv_phase, "field 'mlv_phase'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a double tap cannot open a picker twice. All six listeners forward the clicked view to
    // onViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_days, "field 'mlv_days' and method 'onViewClick'");
    target.mlv_days = finder.castView(view, R.id.mlv_days, "field 'mlv_days'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_cycle, "field 'mlv_cycle' and method 'onViewClick'");
    target.mlv_cycle = finder.castView(view, R.id.mlv_cycle, "field 'mlv_cycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_last, "field 'mlv_last' and method 'onViewClick'");
    target.mlv_last = finder.castView(view, R.id.mlv_last, "field 'mlv_last'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_other, "field 'mlv_other' and method 'onViewClick'");
    target.mlv_other = finder.castView(view, R.id.mlv_other, "field 'mlv_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The divider is stored without a listener, because it is only hidden or shown, never clicked.
    target.v_other_line = finder.findRequiredView(source, R.id.v_other_line, "field 'v_other_line'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text' and method 'onViewClick'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears only the stored fields. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mlv_phase = null;
    target.mlv_days = null;
    target.mlv_cycle = null;
    target.mlv_last = null;
    target.mlv_other = null;
    target.v_other_line = null;
    target.bottom_text = null;
  }
}
