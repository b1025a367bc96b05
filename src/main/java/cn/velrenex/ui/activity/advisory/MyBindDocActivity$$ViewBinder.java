/*
 * Fills a MyBindDocActivity's view fields and click handlers from its layout through ButterKnife's
 * Finder. bind looks up each required view by id, casts it into the matching field, and routes
 * clicks on iv_recommend and iv_recommend_close to the target's onViewClick through debouncing
 * listeners. unbind nulls the same fields.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MyBindDocActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.MyBindDocActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'iv_recommend' and method 'onViewClick'");
    target.iv_recommend = finder.castView(view, R.id.iv_recommend, "field 'iv_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_recommend, "field 'fl_recommend'");
    target.fl_recommend = finder.castView(view, R.id.fl_recommend, "field 'fl_recommend'");
    view = finder.findRequiredView(source, R.id.lv_doctor, "field 'lv_doctor'");
    target.lv_doctor = finder.castView(view, R.id.lv_doctor, "field 'lv_doctor'");
    view = finder.findRequiredView(source, R.id.lv_private, "field 'lv_private'");
    target.lv_private = finder.castView(view, R.id.lv_private, "field 'lv_private'");
    // The close button gets a listener but no field, so unbind has nothing of its own to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_recommend_close, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's callbacks check refresh_Layout for null because these fields can be cleared
    // here.
    target.refresh_Layout = null;
    target.iv_recommend = null;
    target.fl_recommend = null;
    target.lv_doctor = null;
    target.lv_private = null;
  }
}
