/*
 * Connects the egg level dialog's title, its three wheel views and its OK and cancel buttons to an
 * EggLevelDialog. The title and wheels are stored in fields. The two buttons are only looked up so
 * that click listeners can be attached, and both listeners call onViewClick, which tells them
 * apart by id. unbind clears the four stored fields.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class EggLevelDialog$$ViewBinder<T extends cn.velrenex.view.dialog.EggLevelDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.nmp_left, "field 'nmp_left'");
    target.nmp_left = finder.castView(view, R.id.nmp_left, "field 'nmp_left'");
    view = finder.findRequiredView(source, R.id.nmp_center, "field 'nmp_center'");
    target.nmp_center = finder.castView(view, R.id.nmp_center, "field 'nmp_center'");
    view = finder.findRequiredView(source, R.id.nmp_right, "field 'nmp_right'");
    target.nmp_right = finder.castView(view, R.id.nmp_right, "field 'nmp_right'");
    // The OK and cancel buttons are not kept in any field, so unbind has nothing to clear for them
    // and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.nmp_left = null;
    target.nmp_center = null;
    target.nmp_right = null;
  }
}
