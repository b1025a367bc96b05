/*
 * Copies the list and refresh layout that SeekHelpFragment needs from an inflated layout into its
 * fields, and clears them on unbind; bind has to run before the fragment touches either field.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class SeekHelpFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.group.SeekHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when the id is absent, so a layout
    // lacking lv_main or refresh_Layout fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = (ListView) finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    // After unbind both fields are null, which is why finishLoading in the fragment checks
    // refresh_Layout for null before using it.
    target.lv_main = null;
    target.refresh_Layout = null;
  }
}
