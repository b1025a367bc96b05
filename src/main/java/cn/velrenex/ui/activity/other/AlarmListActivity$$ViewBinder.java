/*
 * Binds AlarmListActivity's list, refresh layout and add button fields by resource id, and routes
 * add-button clicks to the target's onClick. unbind clears the same three fields.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AlarmListActivity$$ViewBinder<T extends AlarmListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    // The quoted description is what the finder reports if a required view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.transition_add, "field 'transition_add' and method 'onClick'");
    target.transition_add = finder.castView(view, R.id.transition_add, "field 'transition_add'");
    // The debouncing listener ignores clicks that arrive in quick succession, so the add page is
    // not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
    target.transition_add = null;
  }
}
