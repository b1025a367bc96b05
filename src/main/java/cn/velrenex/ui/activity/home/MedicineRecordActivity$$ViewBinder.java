/*
 * Binds the activity's rv_main and refresh_Layout fields to views found by id in source. Binding
 * fails if either view is missing, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MedicineRecordActivity$$ViewBinder<T extends MedicineRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when the id is absent, and the quoted field text names the field in
    // that error.
    target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main,
        "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
