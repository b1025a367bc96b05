/*
 * Binds NumberIntDialog's title, wheel and unit views by id, and routes taps on the confirm view
 * to its onViewClick. unbind clears only the three view fields and leaves the click listener in
 * place.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NumberIntDialog$$ViewBinder<T extends cn.velrenex.view.dialog.NumberIntDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.nmp_main, "field 'nmp_main'");
    target.nmp_main = finder.castView(view, R.id.nmp_main, "field 'nmp_main'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    // The confirm view is looked up only for its click and is not stored. The debouncing listener
    // forwards each accepted tap to the dialog, which checks the id itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.nmp_main = null;
    target.tv_unit = null;
  }
}
