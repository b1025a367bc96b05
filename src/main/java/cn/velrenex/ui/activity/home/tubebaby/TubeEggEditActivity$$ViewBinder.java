/*
 * Looks up the required rv_main view in the source, casts it and assigns it to the target
 * activity's field; unbind sets that field back to null.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TubeEggEditActivity$$ViewBinder<T extends TubeEggEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
  }
}
