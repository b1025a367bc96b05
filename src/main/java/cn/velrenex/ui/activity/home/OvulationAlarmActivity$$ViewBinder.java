/*
 * Binds OvulationAlarmActivity's views: it finds tv_time and tb_alarm by id and stores them in the
 * target's fields, and routes taps on tv_time to target.onClick() through a debounced listener.
 * unbind clears both fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class OvulationAlarmActivity$$ViewBinder<T extends OvulationAlarmActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the given description when the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tb_alarm = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.tb_alarm, "field 'tb_alarm'"), R.id.tb_alarm, "field 'tb_alarm'");
  }

  @Override
  public void unbind(T target) {
    target.tv_time = null;
    target.tb_alarm = null;
  }
}
