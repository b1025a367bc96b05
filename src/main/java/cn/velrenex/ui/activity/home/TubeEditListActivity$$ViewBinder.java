/*
 * Binds the list and date label of the sterility-check screen to its activity. It also sends taps
 * on the time area to the activity's click handler, with repeated quick taps dropped by the
 * debouncing listener.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollListView;

public class TubeEditListActivity$$ViewBinder<T extends TubeEditListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lv_main = finder.castView((NoScrollListView) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
    target.tv_select = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'"), R.id.tv_select, "field 'tv_select'");
    View view;
    view = finder.findRequiredView(source, R.id.fl_time, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Nulling both fields releases the views from the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.tv_select = null;
  }
}
