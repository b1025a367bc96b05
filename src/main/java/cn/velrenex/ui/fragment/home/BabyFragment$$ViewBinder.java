/*
 * Binds four of BabyFragment's view fields by resource ID and routes clicks on the back-to-today
 * view and the calendar container to the fragment's onViewClick through debounced listeners. A
 * missing ID makes the bind fail with the quoted description. unbind nulls the same four fields so
 * the fragment keeps no views once its view is gone.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BabyFragment$$ViewBinder<T extends BabyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.viewpager, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seek_bar'");
    target.seek_bar = finder.castView(view, R.id.seek_bar, "field 'seek_bar'");
    // One lookup serves both the field and its click listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.back_today, "field 'back_today' and method 'onViewClick'");
    target.back_today = finder.castView(view, R.id.back_today, "field 'back_today'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_head_tabs, "field 'rv_head_tabs'");
    target.rv_head_tabs = finder.castView(view, R.id.rv_head_tabs, "field 'rv_head_tabs'");
    // The calendar container is looked up only to attach a listener; no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_calendar, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.seek_bar = null;
    target.back_today = null;
    target.rv_head_tabs = null;
  }
}
