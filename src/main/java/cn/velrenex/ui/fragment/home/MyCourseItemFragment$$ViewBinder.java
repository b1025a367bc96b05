/*
 * Finds the required rv_main RecyclerView in the item fragment's layout, assigns it on bind and
 * nulls it on unbind.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyCourseItemFragment$$ViewBinder<T extends MyCourseItemFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
  }
}
