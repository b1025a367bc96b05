/*
 * Wires the views of a HospitalSearchResultFragment layout into the fragment's fields. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on target. It
 * then attaches a debounced click listener to tv_group_open that forwards to btnClick. unbind
 * clears the seven view fields, so bind must run before the fragment touches them.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.layout.SearchListView;

public class HospitalSearchResultFragment$$ViewBinder<T extends HospitalSearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup names the field or method for the exception raised when
    // the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.<HybRefreshLayout>castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.mgr_content_view, "field 'mgr_content_view'");
    target.mgr_content_view = finder.<LazyMerryGoRoundView>castView(view, R.id.mgr_content_view, "field 'mgr_content_view'");
    // The ids and fields do not share names: slv_subject fills slv_hospital, slv_topic fills
    // slv_doctor and slv_article fills slv_service.
    view = finder.findRequiredView(source, R.id.slv_subject, "field 'slv_hospital'");
    target.slv_hospital = finder.<SearchListView>castView(view, R.id.slv_subject, "field 'slv_hospital'");
    view = finder.findRequiredView(source, R.id.slv_topic, "field 'slv_doctor'");
    target.slv_doctor = finder.<SearchListView>castView(view, R.id.slv_topic, "field 'slv_doctor'");
    view = finder.findRequiredView(source, R.id.slv_article, "field 'slv_service'");
    target.slv_service = finder.<SearchListView>castView(view, R.id.slv_article, "field 'slv_service'");
    view = finder.findRequiredView(source, R.id.slv_goods, "field 'slv_goods'");
    target.slv_goods = finder.<SearchListView>castView(view, R.id.slv_goods, "field 'slv_goods'");
    view = finder.findRequiredView(source, R.id.slv_users, "field 'slv_users'");
    target.slv_users = finder.<SearchListView>castView(view, R.id.slv_users, "field 'slv_users'");
    // No field keeps tv_group_open, so unbind has nothing to clear for it and its listener stays
    // on the view.
    view = finder.findRequiredView(source, R.id.tv_group_open, "method 'btnClick'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.mgr_content_view = null;
    target.slv_hospital = null;
    target.slv_doctor = null;
    target.slv_service = null;
    target.slv_goods = null;
    target.slv_users = null;
  }
}
