/*
 * Binds the about screen. version_text becomes the versionText field, and the statement, logo and
 * privacy views get debounced click listeners that all forward to viewOnClick, which branches on
 * view id. Any missing id fails at bind time through findRequiredView.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AboutUsActivty$$ViewBinder<T extends AboutUsActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_text, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.version_text, "field 'versionText'");
    // our_statement, iv_logo and our_yinsi are bound only for clicks, so the activity holds no
    // field for them.
    view = finder.findRequiredView(source, R.id.our_statement, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.our_yinsi, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  /**
   * Clears only versionText; the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.versionText = null;
  }
}
