/*
 * Binds the activity's four view fields from the layout and attaches debounced click listeners to
 * two buttons, both forwarding to onViewClick. bind must run before those fields are used, and
 * unbind nulls them again.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TianJiaBingChengActivity$$ViewBinder<T extends TianJiaBingChengActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the layout, so each listed
    // view must exist.
    view = finder.findRequiredView(source, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    target.gv_xiangmu = finder.castView(view, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    view = finder.findRequiredView(source, R.id.lv_tixing, "field 'lv_tixing'");
    target.lv_tixing = finder.castView(view, R.id.lv_tixing, "field 'lv_tixing'");
    view = finder.findRequiredView(source, R.id.hyb_refresh, "field 'hyb_refresh'");
    target.hyb_refresh = finder.castView(view, R.id.hyb_refresh, "field 'hyb_refresh'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'll_null'");
    target.ll_null = finder.castView(view, R.id.ll_null, "field 'll_null'");
    // These two views are looked up only to attach listeners and are not stored on the target. The
    // debouncing listener drops clicks that arrive right after another one.
    view = finder.findRequiredView(source, R.id.iv_tianjia, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared here; the listeners stay on their views.
    target.gv_xiangmu = null;
    target.lv_tixing = null;
    target.hyb_refresh = null;
    target.ll_null = null;
  }
}
