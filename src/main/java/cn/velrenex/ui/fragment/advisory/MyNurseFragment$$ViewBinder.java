/*
 * Wires MyNurseFragment's view fields to views in its inflated layout. bind looks up each view id
 * in source through the ButterKnife finder, casts the view to the field's declared type and stores
 * it on the target. unbind clears the same five fields. bind must run before the fragment touches
 * any of those fields.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MyNurseFragment$$ViewBinder<T extends MyNurseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of these five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    target.nothing_alerttitle_text = finder.castView(view, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    view = finder.findRequiredView(source, R.id.nothing_alertcontent_text, "field 'nothing_alertcontent_text'");
    target.nothing_alertcontent_text = finder.castView(view, R.id.nothing_alertcontent_text, "field 'nothing_alertcontent_text'");
    view = finder.findRequiredView(source, R.id.no_advisory_image, "field 'no_advisory_image'");
    target.no_advisory_image = finder.castView(view, R.id.no_advisory_image, "field 'no_advisory_image'");
    view = finder.findRequiredView(source, R.id.my_advisory_list, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.my_advisory_list, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the references to the views.
   */
  @Override public void unbind(T target) {
    target.nothing_alerttitle_text = null;
    target.nothing_alertcontent_text = null;
    target.no_advisory_image = null;
    target.customListView = null;
    target.refreshLayout = null;
  }
}
