/*
 * Wires BUltrasonicActivity to its layout. bind looks up each view by id in source, stores sixteen
 * of them in the target's fields, and gives ten clickable views a listener that forwards to
 * target.onClick, which then branches on the clicked view's id. unbind clears the same sixteen
 * fields so the activity drops its view references, while the click listeners stay on the views.
 * bind must run after the layout exists, because every lookup is required.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BUltrasonicActivity$$ViewBinder<T extends BUltrasonicActivity> implements ViewBinder<T> {
  /**
   * source is the root from which finder resolves ids. target is the activity, whose
   * package-private fields are assigned directly, so this binder must stay in the activity's
   * package.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description if the id is missing, so
    // a layout lacking any of these ids stops binding at that point. castView then casts to the
    // field's declared type and fails the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.ll_percent, "field 'll_percent'");
    target.ll_percent = finder.castView(view, R.id.ll_percent, "field 'll_percent'");
    view = finder.findRequiredView(source, R.id.ll_percent_num, "field 'll_percent_num'");
    target.ll_percent_num = finder.castView(view, R.id.ll_percent_num, "field 'll_percent_num'");
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent'");
    target.tv_percent = finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
    view = finder.findRequiredView(source, R.id.tv_uterine, "field 'tv_uterine'");
    target.tv_uterine = finder.castView(view, R.id.tv_uterine, "field 'tv_uterine'");
    view = finder.findRequiredView(source, R.id.tv_suggest, "field 'tv_suggest'");
    target.tv_suggest = finder.castView(view, R.id.tv_suggest, "field 'tv_suggest'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tv_none'");
    target.tv_none = finder.castView(view, R.id.tv_none, "field 'tv_none'");
    view = finder.findRequiredView(source, R.id.mlv_date, "field 'mlv_date'");
    target.mlv_date = finder.castView(view, R.id.mlv_date, "field 'mlv_date'");
    view = finder.findRequiredView(source, R.id.mlv_intima, "field 'mlv_intima'");
    target.mlv_intima = finder.castView(view, R.id.mlv_intima, "field 'mlv_intima'");
    view = finder.findRequiredView(source, R.id.flv_left, "field 'flv_left'");
    target.flv_left = finder.castView(view, R.id.flv_left, "field 'flv_left'");
    view = finder.findRequiredView(source, R.id.flv_right, "field 'flv_right'");
    target.flv_right = finder.castView(view, R.id.flv_right, "field 'flv_right'");
    // This view is both a stored field and a click target, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.iv_follicle, "field 'iv_follicle' and method 'onClick'");
    target.iv_follicle = finder.castView(view, R.id.iv_follicle, "field 'iv_follicle'");
    // The debouncing base class ignores a click that arrives while another click from any such
    // listener is still pending in the same frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'onClick'");
    target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiv_alarm, "field 'tiv_alarm' and method 'onClick'");
    target.tiv_alarm = finder.castView(view, R.id.tiv_alarm, "field 'tiv_alarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only click targets. They are looked up and given a listener but
    // not stored, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_uterine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiv_subscribe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiv_uterine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiv_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Setting the fields to null lets the views be collected apart from the activity. Any code that
   * reads these fields after unbind must expect null.
   */
  @Override public void unbind(T target) {
    target.ll_percent = null;
    target.ll_percent_num = null;
    target.dp_progress = null;
    target.tv_percent = null;
    target.iv_top = null;
    target.tv_uterine = null;
    target.tv_suggest = null;
    target.tv_none = null;
    target.mlv_date = null;
    target.mlv_intima = null;
    target.flv_left = null;
    target.flv_right = null;
    target.iv_follicle = null;
    target.iv_add = null;
    target.ll_info = null;
    target.tiv_alarm = null;
  }
}
