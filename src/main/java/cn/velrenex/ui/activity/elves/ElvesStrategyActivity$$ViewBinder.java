/*
 * Binds the activity's four views by id and fails if any required one is missing. Clicks on the
 * next-page text and the start image both go to the activity's onViewClick, through debouncing
 * listeners that filter rapid repeat taps. unbind clears the same four fields, so the activity
 * stops holding the views.
 */
package cn.velrenex.ui.activity.elves;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

public class ElvesStrategyActivity$$ViewBinder<T extends ElvesStrategyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_strategy, "field 'vp_strategy'");
    target.vp_strategy = finder.castView(view, R.id.vp_strategy, "field 'vp_strategy'");
    view = finder.findRequiredView(source, R.id.vp_point, "field 'vp_point'");
    target.vp_point = finder.castView(view, R.id.vp_point, "field 'vp_point'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tv_next_page' and method 'onViewClick'");
    target.tv_next_page = finder.castView(view, R.id.tv_next_page, "field 'tv_next_page'");
    // Each clickable view gets its own listener instance, and both forward the clicked view so
    // onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_strategy_start, "field 'iv_strategy_start' and method 'onViewClick'");
    target.iv_strategy_start = finder.castView(view, R.id.iv_strategy_start, "field 'iv_strategy_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.vp_strategy = null;
    target.vp_point = null;
    target.tv_next_page = null;
    target.iv_strategy_start = null;
  }
}
