/*
 * Binds MyYuYueFragment's list, refresh layout and empty-state view from the layout in source.
 * Each id is looked up as required, cast to the field's type and stored, and unbind clears the
 * three fields again.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MyYuYueFragment$$ViewBinder<T extends MyYuYueFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.lv_ShouShu, "field 'lv_ShouShu'");
    target.lv_ShouShu = finder.castView(view, R.id.lv_ShouShu, "field 'lv_ShouShu'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.no_advisory_image, "field 'no_advisory_image'");
    target.no_advisory_image = finder.castView(view, R.id.no_advisory_image, "field 'no_advisory_image'");
  }

  @Override public void unbind(T target) {
    target.lv_ShouShu = null;
    target.refresh_Layout = null;
    target.no_advisory_image = null;
  }
}
