/*
 * Connects the view fields of MensesAnalyFragment to the views of an inflated layout, and
 * disconnects them again. bind looks up each resource id in source through the finder, casts the
 * view to the field's type and stores it on the target. It also attaches a click listener to the
 * xuanzhuan view. unbind sets the same nineteen fields back to null. The fragment's onDestroyView
 * reaches unbind through ButterKnife.unbind, so fragment code that touches these fields must run
 * between the two calls.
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

/**
 * The bound T extends MensesAnalyFragment, and both classes share a package, so the binder assigns
 * the fragment's package-private fields directly; making those fields private would break these
 * assignments.
 */
public class MensesAnalyFragment$$ViewBinder<T extends MensesAnalyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails if the id is absent from
        // source, and castView fails if the view has the wrong type. In both cases the quoted
        // description names the field in the error.
        View view;
        view = finder.findRequiredView(source, R.id.bar_view, "field 'barView'");
        target.barView = (BarView) finder.castView(view, R.id.bar_view, "field 'barView'");
        view = finder.findRequiredView(source, R.id.zhouqi, "field 'zhouqi'");
        target.zhouqi = (LinearLayout) finder.castView(view, R.id.zhouqi, "field 'zhouqi'");
        view = finder.findRequiredView(source, R.id.jingqi, "field 'jingqi'");
        target.jingqi = (LinearLayout) finder.castView(view, R.id.jingqi, "field 'jingqi'");
        view = finder.findRequiredView(source, R.id.cooord_view, "field 'cooordView'");
        target.cooordView = (CoordinateView) finder.castView(view, R.id.cooord_view, "field 'cooordView'");
        view = finder.findRequiredView(source, R.id.average_number, "field 'averageNumber'");
        target.averageNumber = (TextView) finder.castView(view, R.id.average_number, "field 'averageNumber'");
        view = finder.findRequiredView(source, R.id.long_number, "field 'longNumber'");
        target.longNumber = (TextView) finder.castView(view, R.id.long_number, "field 'longNumber'");
        view = finder.findRequiredView(source, R.id.short_number, "field 'shortNumber'");
        target.shortNumber = (TextView) finder.castView(view, R.id.short_number, "field 'shortNumber'");
        view = finder.findRequiredView(source, R.id.top_one_linear, "field 'topOneLinear'");
        target.topOneLinear = (LinearLayout) finder.castView(view, R.id.top_one_linear, "field 'topOneLinear'");
        view = finder.findRequiredView(source, R.id.top_two_linear, "field 'topTwoLinear'");
        target.topTwoLinear = (LinearLayout) finder.castView(view, R.id.top_two_linear, "field 'topTwoLinear'");
        view = finder.findRequiredView(source, R.id.gray_view, "field 'grayView'");
        // grayView is declared as a plain View, so the found view is stored without a cast.
        target.grayView = view;
        view = finder.findRequiredView(source, R.id.pj_zhouqi, "field 'pjZhouqi'");
        target.pjZhouqi = (TextView) finder.castView(view, R.id.pj_zhouqi, "field 'pjZhouqi'");
        view = finder.findRequiredView(source, R.id.zd_zhouqi, "field 'zdZhouqi'");
        target.zdZhouqi = (TextView) finder.castView(view, R.id.zd_zhouqi, "field 'zdZhouqi'");
        view = finder.findRequiredView(source, R.id.zc_zhouqi, "field 'zcZhouqi'");
        target.zcZhouqi = (TextView) finder.castView(view, R.id.zc_zhouqi, "field 'zcZhouqi'");
        // This description names both the field and viewOnClick because the one id serves the
        // field and the click binding.
        view = finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'viewOnClick'");
        target.xuanzhuan = (TextView) finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
        // The listener receives this binder and the target. It stays attached to the view after
        // unbind, which clears only the fields.
        view.setOnClickListener(
                new XuanzhuanClickListener(this,target));
        view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
        target.horizontalScrollView = (HorizontalScrollView) finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
        view = finder.findRequiredView(source, R.id.jiankang, "field 'jiankang'");
        target.jiankang = (TextView) finder.castView(view, R.id.jiankang, "field 'jiankang'");
        view = finder.findRequiredView(source, R.id.jiankang_caontent, "field 'jiankangCaontent'");
        target.jiankangCaontent = (TextView) finder.castView(view, R.id.jiankang_caontent, "field 'jiankangCaontent'");
        view = finder.findRequiredView(source, R.id.jianyi, "field 'jianyi'");
        target.jianyi = (TextView) finder.castView(view, R.id.jianyi, "field 'jianyi'");
        view = finder.findRequiredView(source, R.id.jianyi_caontent, "field 'jianyiCaontent'");
        target.jianyiCaontent = (TextView) finder.castView(view, R.id.jianyi_caontent, "field 'jianyiCaontent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the fragment's references to the destroyed view tree; after
        // this, any fragment code that reads a bound field gets null.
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
        target.pjZhouqi = null;
        target.zdZhouqi = null;
        target.zcZhouqi = null;
        target.xuanzhuan = null;
        target.horizontalScrollView = null;
        target.jiankang = null;
        target.jiankangCaontent = null;
        target.jianyi = null;
        target.jianyiCaontent = null;
    }
}
