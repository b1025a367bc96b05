/*
 * Connects the chart screen's layout to its fields: bind finds each required view by id, casts it
 * and stores it on the target, then attaches click listeners to three more views. Those three
 * views (left button, right button and rotate control) get listeners but are never stored in
 * fields. unbind clears only the eight field references, so the listeners stay attached to their
 * views.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.widget.chart.BarView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;

public class HaoyunOddsActivity$$ViewBinder<T extends HaoyunOddsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the given description if the layout lacks the
   * id, so each id listed here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_view, "field 'bar_view'");
    target.bar_view = finder.castView(view, R.id.bar_view, "field 'bar_view'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooord_view'");
    target.cooord_view = finder.castView(view, R.id.cooord_view, "field 'cooord_view'");
    view = finder.findRequiredView(source, R.id.tongf_number, "field 'tongf_number'");
    target.tongf_number = finder.castView(view, R.id.tongf_number, "field 'tongf_number'");
    view = finder.findRequiredView(source, R.id.wucuoshi_number, "field 'wucuoshi_number'");
    target.wucuoshi_number = finder.castView(view, R.id.wucuoshi_number, "field 'wucuoshi_number'");
    view = finder.findRequiredView(source, R.id.pailuanqi_number, "field 'pailuanqi_number'");
    target.pailuanqi_number = finder.castView(view, R.id.pailuanqi_number, "field 'pailuanqi_number'");
    view = finder.findRequiredView(source, R.id.today_haoyunlv, "field 'today_haoyunlv'");
    target.today_haoyunlv = finder.castView(view, R.id.today_haoyunlv, "field 'today_haoyunlv'");
    view = finder.findRequiredView(source, R.id.top_liner, "field 'top_liner'");
    target.top_liner = finder.castView(view, R.id.top_liner, "field 'top_liner'");
    // Each listener is built with both this binder and the target, so clicks are forwarded to the
    // activity instance being bound.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view.setOnClickListener(new LeftBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view.setOnClickListener(new RightBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.xuanzhuan, "method 'onClick'");
    view.setOnClickListener(new RotateClickListener(this, target));
  }

  /**
   * Only the fields are nulled; nothing is detached from the view tree, and the click listeners
   * set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.bar_view = null;
    target.horizontalScrollView = null;
    target.cooord_view = null;
    target.tongf_number = null;
    target.wucuoshi_number = null;
    target.pailuanqi_number = null;
    target.today_haoyunlv = null;
    target.top_liner = null;
  }
}
