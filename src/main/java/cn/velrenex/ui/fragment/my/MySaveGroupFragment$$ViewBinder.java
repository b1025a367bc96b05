/*
 * Copies five views found in a fragment's inflated layout into its annotated fields, and clears
 * them again in unbind. ButterKnife.bind(this, view) in onCreateView runs bind before initViews
 * uses those fields.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MySaveGroupFragment$$ViewBinder<T extends MySaveGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // string names the target field in that failure message; castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.lv_main, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.lv_main, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.tv_null_title, "field 'nothing_alerttitle_text'");
    target.nothing_alerttitle_text = finder.castView(view, R.id.tv_null_title, "field 'nothing_alerttitle_text'");
    view = finder.findRequiredView(source, R.id.tv_null_text, "field 'nothing_alertcontent_text'");
    target.nothing_alertcontent_text = finder.castView(view, R.id.tv_null_text, "field 'nothing_alertcontent_text'");
    view = finder.findRequiredView(source, R.id.rl_null, "field 'nothing_alert_layout'");
    target.nothing_alert_layout = finder.castView(view, R.id.rl_null, "field 'nothing_alert_layout'");
  }

  /**
   * Sets every bound field back to null, dropping the fragment's references to the view tree.
   */
  @Override public void unbind(T target) {
    target.customListView = null;
    target.refresh_Layout = null;
    target.nothing_alerttitle_text = null;
    target.nothing_alertcontent_text = null;
    target.nothing_alert_layout = null;
  }
}
