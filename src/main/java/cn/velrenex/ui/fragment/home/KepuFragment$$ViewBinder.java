/*
 * Connects KepuFragment's two RecyclerView fields to the views with the matching ids in the
 * inflated layout. bind looks each one up as a required view and casts it to the field's type, and
 * unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class KepuFragment$$ViewBinder<T extends KepuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_type_list, "field 'rv_type_list'");
    target.rv_type_list = finder.castView(view, R.id.rv_type_list, "field 'rv_type_list'");
    view = finder.findRequiredView(source, R.id.rv_tag_list, "field 'rv_tag_list'");
    target.rv_tag_list = finder.castView(view, R.id.rv_tag_list, "field 'rv_tag_list'");
  }

  @Override public void unbind(T target) {
    target.rv_type_list = null;
    target.rv_tag_list = null;
  }
}
