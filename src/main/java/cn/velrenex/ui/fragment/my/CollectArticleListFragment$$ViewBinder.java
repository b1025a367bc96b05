/*
 * Binds CollectArticleListFragment's list view and refresh layout by id, failing with the given
 * field description when a view is missing, and sets both fields to null on unbind.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class CollectArticleListFragment$$ViewBinder<T extends CollectArticleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    target.lv_main = null;
    target.refresh_Layout = null;
  }
}
