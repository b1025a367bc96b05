/*
 * Binds FriendListActivity's ListView and refresh layout by id into its fields and reports the
 * quoted field name when a required view is missing. unbind nulls both fields so the activity
 * keeps no view references afterwards.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'friend_list'");
    target.friend_list = finder.castView(view, R.id.friend_list, "field 'friend_list'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.friend_list = null;
    target.refresh_Layout = null;
  }
}
