/*
 * Binds the rank fragment's list and refresh layout fields from its view by id and casts them to
 * their field types; unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DresserRankFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.group.DresserRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
