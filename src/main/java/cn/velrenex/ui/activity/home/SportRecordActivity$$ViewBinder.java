/*
 * Binds the two views that the sport-record screen's layout provides into the activity's fields,
 * and clears them again. bind looks up rv_main and refresh_Layout by id as required views and
 * casts each to its field's type. unbind sets both fields back to null, which is why the activity
 * null-checks refresh_Layout before using it in callbacks.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class SportRecordActivity$$ViewBinder<T extends SportRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at bind time if the layout lacks this id, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
