/*
 * Attaches click listeners for the send button, the unread badge and the phone icon. Each listener
 * forwards to CoachActivity.onViewClick through ButterKnife's debouncing listener, which drops
 * repeated clicks fired in quick succession.
 */
package cn.velrenex.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class CoachActivity$$ViewBinder<T extends CoachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the binding
    // in that error.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unread, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Empty because this binder stores no view fields on the activity.
   */
  @Override
  public void unbind(T target) {
  }
}
