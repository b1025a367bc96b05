/*
 * Generated view binding for the recommend-group fragment: bind looks up the list and refresh
 * layout by id from the source and assigns them to the target's fields, failing if either view is
 * absent.
 */
package cn.velrenex.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class GroupRecommendFragment$$ViewBinder<T extends GroupRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'"), R.id.rv_main, "field 'rvMain'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the fragment's null checks detect that its views are gone.
    target.rvMain = null;
    target.refresh_Layout = null;
  }
}
