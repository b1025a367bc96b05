/*
 * Binds PrivateCouncillorActivity's list view and its surrounding refresh layout by id through
 * Butter Knife. If either view is missing or of the wrong type, binding fails with the quoted
 * field name; unbind resets both fields to null.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

// Generated code from Butter Knife. Do not modify!
public class PrivateCouncillorActivity$$ViewBinder<T extends PrivateCouncillorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.councillor_list, "field 'councillor_list'");
    target.councillor_list = finder.castView(view, R.id.councillor_list, "field 'councillor_list'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.councillor_list = null;
    target.refresh_Layout = null;
  }
}
