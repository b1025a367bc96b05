/*
 * Binds the rv_main RecyclerView of a GroupListActivity to the view with id rv_main, and sets that
 * field back to null on unbind.
 */
package cn.velrenex.ui.activity.group;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rv_main = finder.castView(finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
  }
}
