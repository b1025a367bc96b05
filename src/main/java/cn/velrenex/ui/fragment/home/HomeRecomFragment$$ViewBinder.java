/*
 * Binds HomeRecomFragment's list by finding the required R.id.rv_main view in the source and
 * casting it into rv_main; unbind sets that field back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HomeRecomFragment$$ViewBinder<T extends HomeRecomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override public void unbind(T target) {
    target.rv_main = null;
  }
}
