/*
 * Connects the chart activity's fields to the views of its layout and sends clicks on seven views
 * to the activity's single onClick method. bind looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. unbind sets those
 * eighteen fields back to null. bind must run after the layout is inflated, because every lookup
 * is required: a missing id makes the Finder throw, and the quoted description in the message
 * names the field or method that needed it.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * The binder is generic over T, so the same code serves TiWenActivity and any subclass of it, and
 * it writes the activity's package-visible fields directly.
 */
public class TiWenActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.chart.TiWenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, so each listener must be attached right
   * after its own lookup, before view is reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.v_line, "field 'lineView'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.pop_text, "field 'pop_text'");
    target.pop_text = finder.castView(view, R.id.pop_text, "field 'pop_text'");
    // This id is both stored in a field and given a click listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop' and method 'onClick'");
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself on
    // the main thread after an earlier click, then passes v on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tiwen_detail, "field 'tv_tiwen_detail'");
    target.tv_tiwen_detail = finder.castView(view, R.id.tv_tiwen_detail, "field 'tv_tiwen_detail'");
    view = finder.findRequiredView(source, R.id.yuce_text, "field 'yuce_text'");
    target.yuce_text = finder.castView(view, R.id.yuce_text, "field 'yuce_text'");
    view = finder.findRequiredView(source, R.id.current_zhouqi, "field 'current_zhouqi'");
    target.current_zhouqi = finder.castView(view, R.id.current_zhouqi, "field 'current_zhouqi'");
    view = finder.findRequiredView(source, R.id.driftview, "field 'driftView'");
    target.driftView = finder.castView(view, R.id.driftview, "field 'driftView'");
    view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooord_view'");
    target.cooord_view = finder.castView(view, R.id.cooord_view, "field 'cooord_view'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'top_linear'");
    target.top_linear = finder.castView(view, R.id.top_linear, "field 'top_linear'");
    view = finder.findRequiredView(source, R.id.jiankang_content, "field 'jiankangCaontent'");
    target.jiankangCaontent = finder.castView(view, R.id.jiankang_content, "field 'jiankangCaontent'");
    view = finder.findRequiredView(source, R.id.wenxi_content, "field 'jianyiCaontent'");
    target.jianyiCaontent = finder.castView(view, R.id.wenxi_content, "field 'jianyiCaontent'");
    view = finder.findRequiredView(source, R.id.ll_guanggao, "field 'll_guanggao' and method 'onClick'");
    target.ll_guanggao = finder.castView(view, R.id.ll_guanggao, "field 'll_guanggao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_round_bar, "field 'chart_round_bar'");
    target.chart_round_bar = finder.castView(view, R.id.chart_round_bar, "field 'chart_round_bar'");
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'onClick'");
    target.xuanzhuan = finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jiankang, "field 'jiankang'");
    target.jiankang = finder.castView(view, R.id.jiankang, "field 'jiankang'");
    view = finder.findRequiredView(source, R.id.jianyi, "field 'jianyi'");
    target.jianyi = finder.castView(view, R.id.jianyi, "field 'jianyi'");
    // v_gray_line is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_gray_line, "field 'v_gray_line'");
    target.v_gray_line = view;
    // The views from here on are bound only for clicks and get no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.red_quan_cha, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help_ico, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lineView = null;
    target.horizontalScrollView = null;
    target.pop_text = null;
    target.ll_pop = null;
    target.tv_tiwen_detail = null;
    target.yuce_text = null;
    target.current_zhouqi = null;
    target.driftView = null;
    target.cooord_view = null;
    target.top_linear = null;
    target.jiankangCaontent = null;
    target.jianyiCaontent = null;
    target.ll_guanggao = null;
    target.chart_round_bar = null;
    target.xuanzhuan = null;
    target.jiankang = null;
    target.jianyi = null;
    target.v_gray_line = null;
  }
}
