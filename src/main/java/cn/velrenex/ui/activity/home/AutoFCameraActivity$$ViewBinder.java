/*
 * Wires AutoFCameraActivity to its layout: bind finds the surface view, mask view and capture
 * button by id and stores them in the target's fields, and sends back-icon clicks to OnViewClick
 * through a debouncing listener; unbind nulls those three fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AutoFCameraActivity$$ViewBinder<T extends AutoFCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    target.view_mask = finder.castView(view, R.id.view_mask, "field 'view_mask'");
    view = finder.findRequiredView(source, R.id.auto_take_btn, "field 'auto_take_btn'");
    target.auto_take_btn = finder.castView(view, R.id.auto_take_btn, "field 'auto_take_btn'");
    // The back icon is never stored in a field and only receives the listener, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnViewClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.sv_main = null;
    target.view_mask = null;
    target.auto_take_btn = null;
  }
}
