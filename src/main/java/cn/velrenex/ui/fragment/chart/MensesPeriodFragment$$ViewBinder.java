/*
 * Binds the view fields of MensesPeriodFragment to views found in the layout by resource id, and
 * undoes that binding later. bind must run once the fragment's views exist, before any code reads
 * the fields. For each field, findRequiredView looks the id up in source, and castView converts
 * the result to the field's declared type. The quoted description strings only label the field or
 * method in the error raised when an id is missing. unbind resets the same fields to null, which
 * is why the fragment's listeners check driftview before using it.
 */
package cn.velrenex.ui.fragment.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;

/**
 * The type parameter lets the fragment, or any subclass of it, be the target whose package-private
 * fields are assigned directly.
 */
public class MensesPeriodFragment$$ViewBinder<T extends MensesPeriodFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is required, so a layout that lacks any of these ids makes binding fail at this
   * point instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // grayView and xuanzhuan are declared as plain View, so the found view is assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.gray_view, "field 'grayView'");
    target.grayView = view;
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'viewOnClick'");
    target.xuanzhuan = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so a double tap does not toggle full screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pj_zhouqi, "field 'pjZhouqi'");
    target.pjZhouqi = finder.castView(view, R.id.pj_zhouqi, "field 'pjZhouqi'");
    view = finder.findRequiredView(source, R.id.zd_zhouqi, "field 'zdZhouqi'");
    target.zdZhouqi = finder.castView(view, R.id.zd_zhouqi, "field 'zdZhouqi'");
    view = finder.findRequiredView(source, R.id.zc_zhouqi, "field 'zcZhouqi'");
    target.zcZhouqi = finder.castView(view, R.id.zc_zhouqi, "field 'zcZhouqi'");
    view = finder.findRequiredView(source, R.id.jiankang_content, "field 'jiankangCaontent'");
    target.jiankangCaontent = finder.castView(view, R.id.jiankang_content, "field 'jiankangCaontent'");
    view = finder.findRequiredView(source, R.id.wenxi_content, "field 'jianyiCaontent'");
    target.jianyiCaontent = finder.castView(view, R.id.wenxi_content, "field 'jianyiCaontent'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.driftview, "field 'driftview'");
    target.driftview = finder.castView(view, R.id.driftview, "field 'driftview'");
    view = finder.findRequiredView(source, R.id.pop_text, "field 'pop_text'");
    target.pop_text = finder.castView(view, R.id.pop_text, "field 'pop_text'");
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop'");
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    view = finder.findRequiredView(source, R.id.chart_round_bar, "field 'chart_round_bar'");
    target.chart_round_bar = finder.castView(view, R.id.chart_round_bar, "field 'chart_round_bar'");
    view = finder.findRequiredView(source, R.id.ll_top_message, "field 'll_top_message'");
    target.ll_top_message = finder.castView(view, R.id.ll_top_message, "field 'll_top_message'");
  }

  /**
   * Clears exactly the fields that bind assigned; the click listener set on the xuanzhuan view is
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.zhouqi = null;
    target.jingqi = null;
    target.cooordView = null;
    target.averageNumber = null;
    target.longNumber = null;
    target.shortNumber = null;
    target.grayView = null;
    target.xuanzhuan = null;
    target.pjZhouqi = null;
    target.zdZhouqi = null;
    target.zcZhouqi = null;
    target.jiankangCaontent = null;
    target.jianyiCaontent = null;
    target.vLine = null;
    target.horizontalScrollView = null;
    target.driftview = null;
    target.pop_text = null;
    target.ll_pop = null;
    target.chart_round_bar = null;
    target.ll_top_message = null;
  }
}
