/*
 * Binds the fragment's views from the given source and wires the click handlers that the fragment
 * declares with annotations. bind must run before the fragment touches any bound field, and unbind
 * clears those fields again. Every click listener forwards to the fragment's single onViewClick,
 * which tells the views apart by id.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import cn.velrenex.R;

public class AdviseFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.AdviseFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up with findRequiredView, so a layout lacking any of these ten fields or two
   * click-only views fails here rather than leaving a null field. castView then converts the view
   * to the field's declared type. The description string only labels the error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    target.gv_xiangmu = finder.castView(view, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.iv_right_top, "field 'iv_right_top' and method 'onViewClick'");
    target.iv_right_top = finder.castView(view, R.id.iv_right_top, "field 'iv_right_top'");
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClick, so one
    // tap cannot open a screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_bottom, "field 'iv_right_bottom' and method 'onViewClick'");
    target.iv_right_bottom = finder.castView(view, R.id.iv_right_bottom, "field 'iv_right_bottom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_left_img, "field 'sv_left_img' and method 'onViewClick'");
    target.sv_left_img = finder.castView(view, R.id.sv_left_img, "field 'sv_left_img'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    view = finder.findRequiredView(source, R.id.mt_goods, "field 'mt_goods'");
    target.mt_goods = finder.castView(view, R.id.mt_goods, "field 'mt_goods'");
    view = finder.findRequiredView(source, R.id.ll_recom_goods, "field 'll_recom_goods'");
    target.ll_recom_goods = finder.castView(view, R.id.ll_recom_goods, "field 'll_recom_goods'");
    view = finder.findRequiredView(source, R.id.vp_goods, "field 'vp_goods'");
    target.vp_goods = finder.castView(view, R.id.vp_goods, "field 'vp_goods'");
    // This view and ll_search have click handlers but no field, so they are only looked up, and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls exactly the ten fields assigned in bind. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.gv_xiangmu = null;
    target.sv_main = null;
    target.refresh_Layout = null;
    target.iv_right_top = null;
    target.iv_right_bottom = null;
    target.sv_left_img = null;
    target.ll_goods = null;
    target.mt_goods = null;
    target.ll_recom_goods = null;
    target.vp_goods = null;
  }
}
