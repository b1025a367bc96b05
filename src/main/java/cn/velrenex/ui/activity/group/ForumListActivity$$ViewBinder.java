/*
 * Binds the two views ForumListActivity needs: bind looks up refresh_Layout and the RecyclerView
 * with id rv_main, fails with the quoted field name if either is missing, and stores both in the
 * target's fields; unbind sets them back to null.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ForumListActivity$$ViewBinder<T extends ForumListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'lv_forum'");
    target.lv_forum = finder.castView(view, R.id.rv_main, "field 'lv_forum'");
  }

  @Override public void unbind(T target) {
    target.refresh_Layout = null;
    target.lv_forum = null;
  }
}
