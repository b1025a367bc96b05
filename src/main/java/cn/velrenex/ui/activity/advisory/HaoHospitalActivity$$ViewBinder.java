/*
 * Binds the title selector, doctor list, refresh layout and empty-state layout of
 * HaoHospitalActivity by id. Clicks on right_btn are routed to onViewClick through ButterKnife's
 * debouncing listener, which ignores further clicks that follow in quick succession.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HaoHospitalActivity$$ViewBinder<T extends HaoHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stv_title, "field 'stv_title'");
    target.stv_title = finder.castView(view, R.id.stv_title, "field 'stv_title'");
    view = finder.findRequiredView(source, R.id.lv_yisheng, "field 'lv_yisheng'");
    target.lv_yisheng = finder.castView(view, R.id.lv_yisheng, "field 'lv_yisheng'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'll_null'");
    target.ll_null = finder.castView(view, R.id.ll_null, "field 'll_null'");
    // The description names the method because right_btn is looked up only to attach a click
    // handler, not to fill a field.
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listener set in bind stays on the right_btn
   * view.
   */
  @Override public void unbind(T target) {
    target.stv_title = null;
    target.lv_yisheng = null;
    target.refresh_Layout = null;
    target.ll_null = null;
  }
}
