/*
 * Binds a HomeRaidersFragment's two views by finding each required id in the source and casting it
 * into the matching target field, rv_main for the list and refresh_Layout for the refresh wrapper;
 * unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HomeRaidersFragment$$ViewBinder<T extends HomeRaidersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
