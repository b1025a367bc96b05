/*
 * Binds the measuring screen's views by ID. It stores the seek bar, the start/finish label, the
 * countdown text, the tips list and the scroll view in target. Clicks on tv_begin_measure and
 * tv_again go to target.onViewClick.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BBTMeasureActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.chart.BBTMeasureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from the layout, quoting the description
    // string.
    view = finder.findRequiredView(source, R.id.circle_seekbar, "field 'circle_seekbar'");
    target.circle_seekbar = finder.castView(view, R.id.circle_seekbar, "field 'circle_seekbar'");
    view = finder.findRequiredView(source, R.id.tv_begin_measure, "field 'tv_begin_measure' and method 'onViewClick'");
    target.tv_begin_measure = finder.castView(view, R.id.tv_begin_measure, "field 'tv_begin_measure'");
    // The debouncing listener ignores repeat clicks until the main thread has run again, so a
    // double tap does not toggle the measurement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
    target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    // tv_again is not stored in a field; only its click is wired.
    view = finder.findRequiredView(source, R.id.tv_again, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.circle_seekbar = null;
    target.tv_begin_measure = null;
    target.tv_count_down = null;
    target.lv_main = null;
    target.sv_main = null;
  }
}
