/*
 * Wires the camera screen's views and clicks into an OvulationCameraActivity. bind looks up the
 * surface, mask and shutter views by id and stores them in the target's fields, then routes four
 * tappable views to the target's single onViewClick handler. unbind clears the stored fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.ImageButtonView;
import cn.velrenex.view.layout.OvulationCameraMaskView;

public class OvulationCameraActivity$$ViewBinder<T extends OvulationCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the layout lacks
    // this id, so a layout missing any of these seven views cannot bind at all.
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = (SurfaceView) finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.v_mask = (OvulationCameraMaskView) finder.castView(view, R.id.v_mask, "field 'v_mask'");
    view = finder.findRequiredView(source, R.id.iv_button, "field 'iv_button'");
    target.iv_button = (ImageButtonView) finder.castView(view, R.id.iv_button, "field 'iv_button'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // The debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // double tap reaches onViewClick once; the other three ids get the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_images, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.sv_main = null;
    target.v_mask = null;
    target.iv_button = null;
  }
}
