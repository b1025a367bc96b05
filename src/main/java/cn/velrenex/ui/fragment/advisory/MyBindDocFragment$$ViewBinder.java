/*
 * Looks up the four views MyBindDocFragment binds inside the source, casts each to its field's
 * type and assigns it; unbind sets the same four fields back to null. A required id missing from
 * the layout makes the lookup fail with the quoted field name.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyBindDocFragment$$ViewBinder<T extends MyBindDocFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_advisory_image, "field 'no_advisory_image'");
    target.no_advisory_image = finder.castView(view, R.id.no_advisory_image, "field 'no_advisory_image'");
    view = finder.findRequiredView(source, R.id.my_advisory_list, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.my_advisory_list, "field 'customListView'");
    // Fills the second list, which the fragment uses for rows with a follow_type.
    view = finder.findRequiredView(source, R.id.my_private_councill, "field 'my_private_councill'");
    target.my_private_councill = finder.castView(view, R.id.my_private_councill, "field 'my_private_councill'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.no_advisory_image = null;
    target.customListView = null;
    target.my_private_councill = null;
    target.refreshLayout = null;
  }
}
