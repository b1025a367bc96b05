/*
 * Binds the layout's views to the fields of FuWeiAnalysActivity and routes their clicks to it.
 * bind looks up each view by resource id in the source, casts it to the field's type and stores
 * it. Seven views (ll_pop, xuanzhuan, left_btn, right_btn, ll_one, ll_two, help_ico) get a
 * listener that forwards to target.onClick, and the first two of those are also stored as fields.
 * unbind clears the same nineteen fields, and those fields stay null until bind has run.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Generic over T, so one binder serves the activity and any subclass of it. It writes the target's
 * fields directly, so those fields can't be private.
 */
public class FuWeiAnalysActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.chart.FuWeiAnalysActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and uses one reusable local for each found view. Any missing
   * id stops binding at that point, leaving the fields after it unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id. The quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.top_liner, "field 'top_liner'");
    target.top_liner = finder.castView(view, R.id.top_liner, "field 'top_liner'");
    view = finder.findRequiredView(source, R.id.ll_analy, "field 'll_analy'");
    target.ll_analy = finder.castView(view, R.id.ll_analy, "field 'll_analy'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooord_view'");
    target.cooord_view = finder.castView(view, R.id.cooord_view, "field 'cooord_view'");
    view = finder.findRequiredView(source, R.id.driftview, "field 'driftview'");
    target.driftview = finder.castView(view, R.id.driftview, "field 'driftview'");
    view = finder.findRequiredView(source, R.id.pop_text, "field 'pop_text'");
    target.pop_text = finder.castView(view, R.id.pop_text, "field 'pop_text'");
    // The description mentions both the field and onClick because this one view fills a field and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop' and method 'onClick'");
    // After the cast, the same view object receives the listener below. Binding a field and a
    // click to one view needs no second lookup.
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tiwen_detail, "field 'tv_tiwen_detail'");
    target.tv_tiwen_detail = finder.castView(view, R.id.tv_tiwen_detail, "field 'tv_tiwen_detail'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'll_three'");
    target.ll_three = finder.castView(view, R.id.ll_three, "field 'll_three'");
    view = finder.findRequiredView(source, R.id.chart_round_bar, "field 'chart_round_bar'");
    target.chart_round_bar = finder.castView(view, R.id.chart_round_bar, "field 'chart_round_bar'");
    view = finder.findRequiredView(source, R.id.tv_one_t, "field 'tv_one_t'");
    target.tv_one_t = finder.castView(view, R.id.tv_one_t, "field 'tv_one_t'");
    view = finder.findRequiredView(source, R.id.tv_two_t, "field 'tv_two_t'");
    target.tv_two_t = finder.castView(view, R.id.tv_two_t, "field 'tv_two_t'");
    view = finder.findRequiredView(source, R.id.tv_three_t, "field 'tv_three_t'");
    target.tv_three_t = finder.castView(view, R.id.tv_three_t, "field 'tv_three_t'");
    view = finder.findRequiredView(source, R.id.jiankang_content, "field 'jiankang_content'");
    target.jiankang_content = finder.castView(view, R.id.jiankang_content, "field 'jiankang_content'");
    view = finder.findRequiredView(source, R.id.wenxi_content, "field 'wenxi_content'");
    target.wenxi_content = finder.castView(view, R.id.wenxi_content, "field 'wenxi_content'");
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'onClick'");
    target.xuanzhuan = finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_gray_line, "field 'v_gray_line'");
    // The field is declared as a plain View, so the value is stored without castView.
    target.v_gray_line = view;
    view = finder.findRequiredView(source, R.id.ll_standard, "field 'll_standard'");
    target.ll_standard = finder.castView(view, R.id.ll_standard, "field 'll_standard'");
    // From here on, views are looked up only to attach a listener. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_one, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_two, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_ico, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null. The click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.top_liner = null;
    target.ll_analy = null;
    target.vLine = null;
    target.horizontalScrollView = null;
    target.cooord_view = null;
    target.driftview = null;
    target.pop_text = null;
    target.ll_pop = null;
    target.tv_tiwen_detail = null;
    target.ll_three = null;
    target.chart_round_bar = null;
    target.tv_one_t = null;
    target.tv_two_t = null;
    target.tv_three_t = null;
    target.jiankang_content = null;
    target.wenxi_content = null;
    target.xuanzhuan = null;
    target.v_gray_line = null;
    target.ll_standard = null;
  }
}
