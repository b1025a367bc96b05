/*
 * ButterKnife binder for WikiListActivity that puts refresh_Layout and lv_main into the activity's
 * fields on bind and clears both on unbind.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * Binds the refresh layout and the list. If either id is missing from the layout, binding fails.
 */
public class WikiListActivity$$ViewBinder<T extends WikiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // refresh_Layout is looked up before lv_main, so if both ids are missing the error names
    // refresh_Layout.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
  }

  @Override public void unbind(T target) {
    // Nulling refresh_Layout here is what the null check in finishLoading relies on.
    target.refresh_Layout = null;
    // The list is cleared along with the refresh layout, so neither view is used after unbind.
    target.lv_main = null;
  }
}
