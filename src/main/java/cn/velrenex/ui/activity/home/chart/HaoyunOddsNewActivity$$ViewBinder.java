/*
 * Connects the activity's layout to its fields and its click handling. bind looks up each view by
 * id in the given source and casts it into the matching field of the target. It also attaches a
 * debounced click listener to three views, all of which forward to the target's onClick. unbind
 * clears the same fields again. bind has to run once the layout exists and before the fields are
 * used.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HaoyunOddsNewActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.chart.HaoyunOddsNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the source, so
   * every id listed here must exist in the layout. castView converts the found view to the
   * declared type of the field it is stored in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tongf_number, "field 'tongf_number'");
    target.tongf_number = finder.castView(view, R.id.tongf_number, "field 'tongf_number'");
    view = finder.findRequiredView(source, R.id.wucuoshi_number, "field 'wucuoshi_number'");
    target.wucuoshi_number = finder.castView(view, R.id.wucuoshi_number, "field 'wucuoshi_number'");
    view = finder.findRequiredView(source, R.id.pailuanqi_number, "field 'pailuanqi_number'");
    target.pailuanqi_number = finder.castView(view, R.id.pailuanqi_number, "field 'pailuanqi_number'");
    view = finder.findRequiredView(source, R.id.top_liner, "field 'top_liner'");
    target.top_liner = finder.castView(view, R.id.top_liner, "field 'top_liner'");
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
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop'");
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    view = finder.findRequiredView(source, R.id.chart_round_bar, "field 'chart_round_bar'");
    target.chart_round_bar = finder.castView(view, R.id.chart_round_bar, "field 'chart_round_bar'");
    // xuanzhuan is both stored in a field and given a click listener, which is why its lookup
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'onClick'");
    target.xuanzhuan = finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while an earlier click is
    // still being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // left_btn and right_btn have no field; they are looked up only to hook the click, and the
    // tapped view is passed on so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are released here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tongf_number = null;
    target.wucuoshi_number = null;
    target.pailuanqi_number = null;
    target.top_liner = null;
    target.vLine = null;
    target.horizontalScrollView = null;
    target.cooord_view = null;
    target.driftview = null;
    target.pop_text = null;
    target.ll_pop = null;
    target.chart_round_bar = null;
    target.xuanzhuan = null;
  }
}
