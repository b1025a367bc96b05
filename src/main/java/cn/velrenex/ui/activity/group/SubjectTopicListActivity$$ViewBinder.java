/*
 * Wires the activity's two injected views from the layout: bind looks up each required view by id
 * and casts it into the target's field, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SubjectTopicListActivity$$ViewBinder<T extends SubjectTopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
