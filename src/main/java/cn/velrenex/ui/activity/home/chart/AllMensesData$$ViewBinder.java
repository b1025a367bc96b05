/*
 * Generated ButterKnife binder for AllMensesData. bind finds the list view and the three
 * column-header text views by id and casts each one into the activity's field. unbind clears those
 * fields again, so bind must run before the activity uses them.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AllMensesData$$ViewBinder<T extends AllMensesData> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_tiwen, "field 'all_tiwen'");
    target.all_tiwen = finder.castView(view, R.id.all_tiwen, "field 'all_tiwen'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
  }

  /**
   * Nulls each bound field so the activity no longer holds the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.all_tiwen = null;
    target.left = null;
    target.center = null;
    target.right = null;
  }
}
