/*
 * Wires an activity's views into its annotated fields: bind looks up the refresh layout and the
 * list by resource id and casts each into the target's field, and unbind clears both fields so the
 * target stops holding the views.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MessageGroupActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.MessageGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup makes ButterKnife throw if the inflated layout has no view with this id,
    // so renaming an id in the layout breaks binding at once.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields after the views are destroyed keeps the target from holding the old
    // view tree.
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
