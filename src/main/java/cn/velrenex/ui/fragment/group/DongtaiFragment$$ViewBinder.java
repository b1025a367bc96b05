/*
 * Binds the three views that DongtaiFragment uses into its package-visible fields and nulls them
 * on unbind. Each id goes through findRequiredView and then castView to the field's type.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DongtaiFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.group.DongtaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list id is dongtai_list, but it still fills customListView; the quoted string names that
    // field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.dongtai_list, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.dongtai_list, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.nothing_alert_layout, "field 'nothing_alert_layout'");
    target.nothing_alert_layout = finder.castView(view, R.id.nothing_alert_layout, "field 'nothing_alert_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so no views outlive the fragment's view.
    target.customListView = null;
    target.refresh_Layout = null;
    target.nothing_alert_layout = null;
  }
}
