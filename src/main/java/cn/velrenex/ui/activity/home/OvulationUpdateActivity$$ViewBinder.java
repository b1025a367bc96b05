/*
 * Wires OvulationUpdateActivity's image and date-row fields and routes clicks on the date row and
 * the delete button to onViewClick; unbind clears just the two fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class OvulationUpdateActivity$$ViewBinder<T extends OvulationUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pager, "field 'iv_pager'");
    target.iv_pager = finder.castView(view, R.id.iv_pager, "field 'iv_pager'");
    // mlv_date is both stored and clickable, so one lookup serves both the cast and the listener.
    view = finder.findRequiredView(source, R.id.mlv_date, "field 'mlv_date' and method 'onViewClick'");
    target.mlv_date = finder.castView(view, R.id.mlv_date, "field 'mlv_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The delete view only handles clicks and is never stored.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_pager = null;
    target.mlv_date = null;
  }
}
