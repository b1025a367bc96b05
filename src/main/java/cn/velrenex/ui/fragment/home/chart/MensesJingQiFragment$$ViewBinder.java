/*
 * Finds each view the period chart fragment needs in the inflated source by resource id, casts it
 * to the field's declared type and assigns it, and clears those same fields in unbind. bind must
 * run before the fragment reads any of its view fields, and unbind undoes exactly the set of
 * assignments bind makes. The rotate control is the one view that also gets a click listener,
 * which forwards taps to the fragment's viewOnClick.
 */
package cn.velrenex.ui.fragment.home.chart;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.widget.chart.BarView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;

public class MensesJingQiFragment$$ViewBinder<T extends MensesJingQiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with an error naming the quoted field when
   * the id is absent, instead of returning null. The fields are therefore either all set or
   * binding stops partway.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_view, "field 'barView'");
    target.barView = finder.<BarView>castView(view, R.id.bar_view, "field 'barView'");
    view = finder.findRequiredView(source, R.id.zhouqi, "field 'zhouqi'");
    target.zhouqi = finder.<LinearLayout>castView(view, R.id.zhouqi, "field 'zhouqi'");
    view = finder.findRequiredView(source, R.id.jingqi, "field 'jingqi'");
    target.jingqi = finder.<LinearLayout>castView(view, R.id.jingqi, "field 'jingqi'");
    view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooordView'");
    target.cooordView = finder.<CoordinateView>castView(view, R.id.cooord_view, "field 'cooordView'");
    view = finder.findRequiredView(source, R.id.average_number, "field 'averageNumber'");
    target.averageNumber = finder.<TextView>castView(view, R.id.average_number, "field 'averageNumber'");
    view = finder.findRequiredView(source, R.id.long_number, "field 'longNumber'");
    target.longNumber = finder.<TextView>castView(view, R.id.long_number, "field 'longNumber'");
    view = finder.findRequiredView(source, R.id.short_number, "field 'shortNumber'");
    target.shortNumber = finder.<TextView>castView(view, R.id.short_number, "field 'shortNumber'");
    view = finder.findRequiredView(source, R.id.top_one_linear, "field 'topOneLinear'");
    target.topOneLinear = finder.<LinearLayout>castView(view, R.id.top_one_linear, "field 'topOneLinear'");
    view = finder.findRequiredView(source, R.id.top_two_linear, "field 'topTwoLinear'");
    target.topTwoLinear = finder.<LinearLayout>castView(view, R.id.top_two_linear, "field 'topTwoLinear'");
    // grayView and xuanzhuan are declared as plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.gray_view, "field 'grayView'");
    target.grayView = view;
    view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'viewOnClick'");
    target.xuanzhuan = view;
    ((android.view.View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            // The clicked view is passed on so viewOnClick can switch on its id.
            target.viewOnClick(clickedView);
          }
        });
    view = finder.findRequiredView(source, R.id.pj_zhouqi, "field 'pjZhouqi'");
    target.pjZhouqi = finder.<TextView>castView(view, R.id.pj_zhouqi, "field 'pjZhouqi'");
    view = finder.findRequiredView(source, R.id.zd_zhouqi, "field 'zdZhouqi'");
    target.zdZhouqi = finder.<TextView>castView(view, R.id.zd_zhouqi, "field 'zdZhouqi'");
    view = finder.findRequiredView(source, R.id.zc_zhouqi, "field 'zcZhouqi'");
    target.zcZhouqi = finder.<TextView>castView(view, R.id.zc_zhouqi, "field 'zcZhouqi'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.<HorizontalScrollView>castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.jiankang, "field 'jiankang'");
    target.jiankang = finder.<TextView>castView(view, R.id.jiankang, "field 'jiankang'");
    view = finder.findRequiredView(source, R.id.jiankang_caontent, "field 'jiankangCaontent'");
    target.jiankangCaontent = finder.<TextView>castView(view, R.id.jiankang_caontent, "field 'jiankangCaontent'");
    view = finder.findRequiredView(source, R.id.jianyi, "field 'jianyi'");
    target.jianyi = finder.<TextView>castView(view, R.id.jianyi, "field 'jianyi'");
    view = finder.findRequiredView(source, R.id.jianyi_caontent, "field 'jianyiCaontent'");
    target.jianyiCaontent = finder.<TextView>castView(view, R.id.jianyi_caontent, "field 'jianyiCaontent'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view hierarchy; the click
   * listener set on xuanzhuan is left on that view.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.zhouqi = null;
    target.jingqi = null;
    target.cooordView = null;
    target.averageNumber = null;
    target.longNumber = null;
    target.shortNumber = null;
    target.topOneLinear = null;
    target.topTwoLinear = null;
    target.grayView = null;
    target.xuanzhuan = null;
    target.pjZhouqi = null;
    target.zdZhouqi = null;
    target.zcZhouqi = null;
    target.horizontalScrollView = null;
    target.jiankang = null;
    target.jiankangCaontent = null;
    target.jianyi = null;
    target.jianyiCaontent = null;
  }
}
