/*
 * Binds the guide screen's single RecyclerView to the activity's rv_main field by id. Binding
 * fails if the layout lacks that id, and unbind sets the field back to null.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DresserHelpActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.DresserHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
  }
}
