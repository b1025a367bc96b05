/*
 * Binds TimeDialog's title, cancel label, and hour and minute wheels by id. It wires both the
 * cancel and confirm views to onViewClick, which tells them apart by id. unbind nulls the four
 * view fields only.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TimeDialog$$ViewBinder<T extends cn.velrenex.view.dialog.TimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The cancel view is stored as a field and also given a click listener, so one lookup serves
    // both purposes.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onViewClick'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nmp_hour, "field 'nmp_hour'");
    target.nmp_hour = finder.castView(view, R.id.nmp_hour, "field 'nmp_hour'");
    view = finder.findRequiredView(source, R.id.nmp_minute, "field 'nmp_minute'");
    target.nmp_minute = finder.castView(view, R.id.nmp_minute, "field 'nmp_minute'");
    // The confirm view gets a listener but is not kept as a field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_cancle = null;
    target.nmp_hour = null;
    target.nmp_minute = null;
  }
}
