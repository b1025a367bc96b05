/*
 * Wires MensesCycleBarFragment to its layout. bind looks up each view by resource id in the given
 * source through the Finder, casts it to the declared field type, and stores it in the target's
 * package-visible field. It then attaches a debounced click listener to the xuanzhuan view that
 * calls viewOnClick. unbind sets the same seventeen fields back to null, so the fragment may touch
 * them only between bind and unbind.
 */
package cn.velrenex.ui.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MensesCycleBarFragment$$ViewBinder<T extends MensesCycleBarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description when the id is absent from
    // source. A layout missing any of these views therefore stops binding at that point instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.zhouqi, "field 'zhouqi'");
    target.zhouqi = finder.castView(view, R.id.zhouqi, "field 'zhouqi'");
    view = finder.findRequiredView(source, R.id.jingqi, "field 'jingqi'");
    target.jingqi = finder.castView(view, R.id.jingqi, "field 'jingqi'");
    view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooordView'");
    target.cooordView = finder.castView(view, R.id.cooord_view, "field 'cooordView'");
    view = finder.findRequiredView(source, R.id.average_number, "field 'averageNumber'");
    target.averageNumber = finder.castView(view, R.id.average_number, "field 'averageNumber'");
    view = finder.findRequiredView(source, R.id.long_number, "field 'longNumber'");
    target.longNumber = finder.castView(view, R.id.long_number, "field 'longNumber'");
    view = finder.findRequiredView(source, R.id.short_number, "field 'shortNumber'");
    target.shortNumber = finder.castView(view, R.id.short_number, "field 'shortNumber'");
    // grayView is declared as a plain View, so the found view is stored directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.gray_view, "field 'grayView'");
    target.grayView = view;
    view = finder.findRequiredView(source, R.id.chart_round_bar, "field 'chart_round_bar'");
    target.chart_round_bar = finder.castView(view, R.id.chart_round_bar, "field 'chart_round_bar'");
    view = finder.findRequiredView(source, R.id.ll_top_message, "field 'll_top_message'");
    target.ll_top_message = finder.castView(view, R.id.ll_top_message, "field 'll_top_message'");
    view = finder.findRequiredView(source, R.id.jiankang_content, "field 'jiankangCaontent'");
    target.jiankangCaontent = finder.castView(view, R.id.jiankang_content, "field 'jiankangCaontent'");
    view = finder.findRequiredView(source, R.id.wenxi_content, "field 'jianyiCaontent'");
    target.jianyiCaontent = finder.castView(view, R.id.wenxi_content, "field 'jianyiCaontent'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.driftview, "field 'driftview'");
    target.driftview = finder.castView(view, R.id.driftview, "field 'driftview'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.pop_text, "field 'pop_text'");
    target.pop_text = finder.castView(view, R.id.pop_text, "field 'pop_text'");
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop'");
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    // The description names both the field and the click method because this one view serves both,
    // so a failed lookup reports both uses.
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'viewOnClick'");
    target.xuanzhuan = finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps toggle the orientation once rather than several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.viewOnClick(clickedView);
        }
      });
  }

  /**
   * Clears each field that bind assigned, in the same order, so the fragment holds no references
   * to these views afterwards.
   */
  @Override public void unbind(T target) {
    target.zhouqi = null;
    target.jingqi = null;
    target.cooordView = null;
    target.averageNumber = null;
    target.longNumber = null;
    target.shortNumber = null;
    target.grayView = null;
    target.chart_round_bar = null;
    target.ll_top_message = null;
    target.jiankangCaontent = null;
    target.jianyiCaontent = null;
    target.vLine = null;
    target.driftview = null;
    target.horizontalScrollView = null;
    target.pop_text = null;
    target.ll_pop = null;
    target.xuanzhuan = null;
  }
}
