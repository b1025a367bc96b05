/*
 * Connects RedPackageMapActivity to its layout by looking up each view by id and handing click
 * events back to the activity. bind finds each required view in source, casts it and stores it in
 * the matching field on target. It then gives four views a debouncing click listener that forwards
 * to target.onViewClick, which tells them apart by view id. unbind undoes the field assignments.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class RedPackageMapActivity$$ViewBinder<T extends RedPackageMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.map_view = finder.castView(view, R.id.map_view, "field 'map_view'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'll_message'");
    target.ll_message = finder.castView(view, R.id.ll_message, "field 'll_message'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onViewClick'");
    // The debouncing listener suppresses a second click arriving in the same frame, so a quick
    // double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_count, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.map_view = null;
    target.tv_tips = null;
    target.ll_message = null;
    target.iv_avatar = null;
    target.tv_message = null;
    target.tv_count = null;
  }
}
