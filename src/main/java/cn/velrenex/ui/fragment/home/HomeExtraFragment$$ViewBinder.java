/*
 * Binds the views of HomeExtraFragment's layout to its fields and sends their clicks to its
 * onClick(View) handler. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. Five views get a click listener: ll_alarm, iv_alarm, fl_task,
 * fl_tube_percent and fl_about_tube. The three fl_ views are used only as click sources and get no
 * field. unbind clears the nine view fields so the fragment no longer holds the view tree.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeExtraFragment$$ViewBinder<T extends HomeExtraFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so
    // every one of these views must exist in the layout. castView does the same when the view's
    // type does not match the field.
    view = finder.findRequiredView(source, R.id.hsv_extra, "field 'hsv_extra'");
    target.hsv_extra = finder.castView(view, R.id.hsv_extra, "field 'hsv_extra'");
    view = finder.findRequiredView(source, R.id.ll_alarm, "field 'll_alarm' and method 'onClick'");
    target.ll_alarm = finder.castView(view, R.id.ll_alarm, "field 'll_alarm'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // burst of taps reaches onClick once. The clicked view is passed on so onClick can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alarm, "field 'iv_alarm' and method 'onClick'");
    target.iv_alarm = finder.castView(view, R.id.iv_alarm, "field 'iv_alarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_about_tube, "field 'iv_about_tube'");
    target.iv_about_tube = finder.castView(view, R.id.iv_about_tube, "field 'iv_about_tube'");
    view = finder.findRequiredView(source, R.id.iv_about_tube_no, "field 'iv_about_tube_no'");
    target.iv_about_tube_no = finder.castView(view, R.id.iv_about_tube_no, "field 'iv_about_tube_no'");
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm'");
    target.tv_alarm = finder.castView(view, R.id.tv_alarm, "field 'tv_alarm'");
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tv_task'");
    target.tv_task = finder.castView(view, R.id.tv_task, "field 'tv_task'");
    view = finder.findRequiredView(source, R.id.tv_tube_about, "field 'tv_tube_about'");
    target.tv_tube_about = finder.castView(view, R.id.tv_tube_about, "field 'tv_tube_about'");
    view = finder.findRequiredView(source, R.id.tv_tube_success, "field 'tv_tube_success'");
    target.tv_tube_success = finder.castView(view, R.id.tv_tube_success, "field 'tv_tube_success'");
    // These three containers only need a click listener, so nothing is stored on target and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_tube_percent, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_about_tube, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.hsv_extra = null;
    target.ll_alarm = null;
    target.iv_alarm = null;
    target.iv_about_tube = null;
    target.iv_about_tube_no = null;
    target.tv_alarm = null;
    target.tv_task = null;
    target.tv_tube_about = null;
    target.tv_tube_success = null;
  }
}
