/*
 * Binds the record-list screen's views by ID. It stores the list, the right button and the month
 * label in fields of target. Clicks on the right button, the left button and the back arrow all go
 * to target.onViewClick.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BBTAllRecordActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.chart.BBTAllRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing, using the description string in the message,
    // so the layout must contain every ID bound here.
    view = finder.findRequiredView(source, R.id.lv_mian, "field 'lv_mian'");
    target.lv_mian = finder.castView(view, R.id.lv_mian, "field 'lv_mian'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'iv_right_btn' and method 'onViewClick'");
    target.iv_right_btn = finder.castView(view, R.id.iv_right_btn, "field 'iv_right_btn'");
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_now_time, "field 'tv_now_time'");
    target.tv_now_time = finder.castView(view, R.id.tv_now_time, "field 'tv_now_time'");
    // The left button and the arrow are not stored in fields; only their clicks are wired.
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lv_mian = null;
    target.iv_right_btn = null;
    target.tv_now_time = null;
  }
}
