/*
 * Fills the activity's time text and toggle fields from their layout ids and sends clicks on the
 * time text to the activity's onClick. unbind clears both fields so the activity stops holding the
 * views.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class BUltrasonicAlarmActivity$$ViewBinder<T extends BUltrasonicAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves as both the field and the click source, so the same view is cast and then
    // given the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tb_alarm, "field 'tb_alarm'");
    target.tb_alarm = (ToggleButton) finder.castView(view, R.id.tb_alarm, "field 'tb_alarm'");
  }

  @Override
  public void unbind(T target) {
    target.tv_time = null;
    target.tb_alarm = null;
  }
}
