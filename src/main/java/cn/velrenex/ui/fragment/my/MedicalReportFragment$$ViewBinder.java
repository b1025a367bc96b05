/*
 * Binds the medical report fragment's views. bind looks up the list and the load-failure layout by
 * id and fails if either is missing, then sends taps on tv_looking through a debouncing listener
 * to onViewClick. unbind sets both view fields back to null.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MedicalReportFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.my.MedicalReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.lv_main = finder.castView(finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
    target.ll_load_fail = finder.castView(finder.findRequiredView(source, R.id.ll_load_fail, "field 'll_load_fail'"), R.id.ll_load_fail, "field 'll_load_fail'");
    // This view is held only long enough to attach the listener, so it has no field of its own and
    // unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.tv_looking, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_main = null;

    target.ll_load_fail = null;
  }
}
