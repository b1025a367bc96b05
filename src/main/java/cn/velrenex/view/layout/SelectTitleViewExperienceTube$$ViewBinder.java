/*
 * Connects SelectTitleViewExperienceTube to its inflated layout through ButterKnife: bind looks up
 * four views by id and casts them into the target's fields, and routes clicks on ll_position and
 * ll_mechanism to target.onViewClick; unbind clears those fields.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SelectTitleViewExperienceTube$$ViewBinder<T extends SelectTitleViewExperienceTube> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the member that needed the view, and is used in the error
    // raised when source has no view with that id.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = finder.findRequiredView(source, R.id.iv_position, "field 'iv_position'");
    target.iv_position = finder.castView(view, R.id.iv_position, "field 'iv_position'");
    view = finder.findRequiredView(source, R.id.tv_mechanism, "field 'tv_mechanism'");
    target.tv_mechanism = finder.castView(view, R.id.tv_mechanism, "field 'tv_mechanism'");
    view = finder.findRequiredView(source, R.id.iv_mechanism, "field 'iv_mechanism'");
    target.iv_mechanism = finder.castView(view, R.id.iv_mechanism, "field 'iv_mechanism'");
    view = finder.findRequiredView(source, R.id.ll_position, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one, so a
    // quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mechanism, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.tv_position = null;
    target.iv_position = null;
    target.tv_mechanism = null;
    target.iv_mechanism = null;
  }
}
