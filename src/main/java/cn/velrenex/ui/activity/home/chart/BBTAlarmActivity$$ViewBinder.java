/*
 * Generated ButterKnife binder for BBTAlarmActivity. It binds the toggle and the time text view,
 * and routes taps on the text view to onViewClick through a DebouncingOnClickListener, which drops
 * repeat taps that arrive before the previous one is handled. unbind clears both fields.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BBTAlarmActivity$$ViewBinder<T extends BBTAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_alarm, "field 'tb_alarm'");
    target.tb_alarm = finder.castView(view, R.id.tb_alarm, "field 'tb_alarm'");
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm' and method 'onViewClick'");
    target.tv_alarm = finder.castView(view, R.id.tv_alarm, "field 'tv_alarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tb_alarm = null;
    target.tv_alarm = null;
  }
}
