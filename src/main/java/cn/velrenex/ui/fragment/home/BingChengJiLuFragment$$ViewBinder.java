/*
 * Looks up the three views the list fragment uses in the inflated layout by resource id and stores
 * them in its fields. findRequiredView fails when an id is absent from the layout.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class BingChengJiLuFragment$$ViewBinder<T extends BingChengJiLuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    target.ll_line = finder.castView(view, R.id.ll_line, "field 'll_line'");
  }

  /**
   * Clears the same three fields that bind set, so the fragment stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.refresh_Layout = null;
    target.ll_line = null;
  }
}
