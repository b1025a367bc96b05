/*
 * Binds AddressListActivity's views. bind finds the required list view by id and casts it into
 * lv_main, then gives the add button a debouncing click listener that calls onViewClick. unbind
 * clears lv_main.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    // The add button is looked up only to attach the listener and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'onViewClick'");
    ((android.view.View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lv_main = null;
  }
}
