/*
 * Connects the activity's annotated fields to views in its layout and routes taps on two of them.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The search box and the gray code icon also get a debounced click listener that forwards
 * to the target's onViewClick. unbind clears the same seven fields, so bind must run before any
 * bound field is used.
 */
package cn.velrenex.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.MessageAlertView;

public class HospitalFeedActivity$$ViewBinder<T extends HospitalFeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout change shows up here and not as a later null field.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    // The debouncing listener drops taps that follow too quickly, so one quick double tap opens
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray' and method 'onViewClick'");
    target.iv_qrcode_gray = (ImageView) finder.castView(view, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mav_gray, "field 'mav_gray'");
    target.mav_gray = (MessageAlertView) finder.castView(view, R.id.mav_gray, "field 'mav_gray'");
    // The field rv_main is filled from the id rv_hospital_feed; the description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.rv_hospital_feed, "field 'rv_main'");
    target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_hospital_feed, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.ll_title = null;
    target.et_search = null;
    target.iv_qrcode_gray = null;
    target.mav_gray = null;
    target.rv_main = null;
    target.ivLeft = null;
  }
}
