/*
 * Binds lv_tag, tv_save and tv_skip of a GroupRecommTagSelectActivity to their views, and routes
 * clicks on tv_save, tv_skip and left_btn to onViewClick through debouncing listeners. Each id
 * must exist in the bound source. Unbind clears the three fields but leaves the click listeners
 * set on the views.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupRecommTagSelectActivity$$ViewBinder<T extends GroupRecommTagSelectActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.lv_tag = finder.castView(finder.findRequiredView(source, R.id.lv_tag, "field 'lv_tag'"), R.id.lv_tag, "field 'lv_tag'");
    View view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // DebouncingOnClickListener ignores a repeat click that comes before the first one has been
    // handled, so a quick double tap on save calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View skipView = finder.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onViewClick'");
    target.tv_skip = finder.castView(skipView, R.id.tv_skip, "field 'tv_skip'");
    skipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lv_tag = null;
    target.tv_save = null;
    target.tv_skip = null;
  }
}
