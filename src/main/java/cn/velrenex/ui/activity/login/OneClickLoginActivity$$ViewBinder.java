/*
 * Connects the activity's R.id.btn view to onViewClicked through a click listener that drops rapid
 * repeat clicks, failing fast if the layout lacks that view.
 */
package cn.velrenex.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class OneClickLoginActivity$$ViewBinder<T extends OneClickLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nothing is released here because bind stores no view fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
