/*
 * Looks up each view that MyAdvisoryFragment binds inside the given source, casts it to the
 * field's type and stores it on the fragment. unbind clears the same five fields, so the fragment
 * holds no views after teardown. The quoted text names the field in the error raised when a
 * required id is missing from the layout.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyAdvisoryFragment$$ViewBinder<T extends MyAdvisoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    target.nothing_alerttitle_text = finder.castView(view, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    view = finder.findRequiredView(source, R.id.nothing_alertcontent_text, "field 'nothing_alertcontent_text'");
    target.nothing_alertcontent_text = finder.castView(view, R.id.nothing_alertcontent_text, "field 'nothing_alertcontent_text'");
    view = finder.findRequiredView(source, R.id.no_advisory_image, "field 'no_advisory_image'");
    target.no_advisory_image = finder.castView(view, R.id.no_advisory_image, "field 'no_advisory_image'");
    // The list and refresh ids differ from their field names: my_advisory_list fills
    // customListView and refresh_Layout fills refreshLayout.
    view = finder.findRequiredView(source, R.id.my_advisory_list, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.my_advisory_list, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.nothing_alerttitle_text = null;
    target.nothing_alertcontent_text = null;
    target.no_advisory_image = null;
    target.customListView = null;
    target.refreshLayout = null;
  }
}
