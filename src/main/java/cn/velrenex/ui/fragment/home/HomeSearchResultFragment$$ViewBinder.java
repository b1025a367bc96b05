/*
 * Connects a HomeSearchResultFragment to its inflated layout. bind looks up each required view by
 * id, casts it into the matching fragment field, and routes clicks on the group-open view to
 * btnClick. unbind clears those fields, so callbacks that arrive later can tell the views are
 * gone.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.layout.SearchListView;

public class HomeSearchResultFragment$$ViewBinder<T extends HomeSearchResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id bound here must exist in
   * the layout. castView then converts the view to the declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.mgr_content_view, "field 'mgr_content_view'");
    target.mgr_content_view = finder.castView(view, R.id.mgr_content_view, "field 'mgr_content_view'");
    view = finder.findRequiredView(source, R.id.slv_subject, "field 'slv_subject'");
    target.slv_subject = finder.castView(view, R.id.slv_subject, "field 'slv_subject'");
    view = finder.findRequiredView(source, R.id.slv_topic, "field 'slv_topic'");
    target.slv_topic = finder.castView(view, R.id.slv_topic, "field 'slv_topic'");
    view = finder.findRequiredView(source, R.id.slv_article, "field 'slv_article'");
    target.slv_article = finder.castView(view, R.id.slv_article, "field 'slv_article'");
    view = finder.findRequiredView(source, R.id.slv_goods, "field 'slv_goods'");
    target.slv_goods = finder.castView(view, R.id.slv_goods, "field 'slv_goods'");
    view = finder.findRequiredView(source, R.id.slv_users, "field 'slv_users'");
    target.slv_users = finder.castView(view, R.id.slv_users, "field 'slv_users'");
    view = finder.findRequiredView(source, R.id.tv_group_open, "method 'btnClick'");
    // The debouncing listener ignores further taps until the current one has been handled. This
    // view is not stored in any field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.btnClick(clickedView);
      }
    });
  }

  /**
   * Only the seven view fields are cleared, and the click listener stays on the view. The
   * fragment's callbacks test refresh_Layout for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.refresh_Layout = null;
    target.mgr_content_view = null;
    target.slv_subject = null;
    target.slv_topic = null;
    target.slv_article = null;
    target.slv_goods = null;
    target.slv_users = null;
  }
}
