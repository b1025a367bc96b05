/*
 * Binds a LineActivity to its inflated layout. bind looks up each view the activity uses by
 * resource id, casts it to the field's type and stores it in that field. It also attaches click
 * listeners to the xuanzhuan, left_btn and right_btn2 views. unbind later clears the same fields,
 * so the target stops holding those views. The activity must not read any bound field before bind
 * has run, because until then every one of them is null.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.CoordinateView;
import cn.velrenex.widget.chart.DriftView;
import cn.velrenex.widget.chart.LineView;

/**
 * T may be LineActivity or a subclass. Every field this binder assigns must be reachable from this
 * package, so none of those fields can be private on LineActivity.
 */
public class LineActivity$$ViewBinder<T extends LineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, quoting the description string, when source has no view with that
     * id, and castView throws when the view is of another class. Fields are assigned top to
     * bottom, so a failure partway leaves the later fields null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.lineView = (LineView) finder.castView((View) finder.findRequiredView(source, R.id.line_view, "field 'lineView'"), R.id.line_view, "field 'lineView'");
        target.horizontalScrollView = (ChartHorzontalScrillView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'"), R.id.horizontalScrollView, "field 'horizontalScrollView'");
        target.pop_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pop_text, "field 'pop_text'"), R.id.pop_text, "field 'pop_text'");
        target.today_tiwen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_tiwen, "field 'today_tiwen'"), R.id.today_tiwen, "field 'today_tiwen'");
        target.yuce_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuce_text, "field 'yuce_text'"), R.id.yuce_text, "field 'yuce_text'");
        target.today_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_detail, "field 'today_detail'"), R.id.today_detail, "field 'today_detail'");
        target.current_zhouqi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_zhouqi, "field 'current_zhouqi'"), R.id.current_zhouqi, "field 'current_zhouqi'");
        View view;
        // xuanzhuan is both a field and a click target. Its View is held in the local so it can be
        // cast into the field and then given the listener.
        view = (View) finder.findRequiredView(source, R.id.xuanzhuan, "field 'xuanzhuan' and method 'onClick'");
        target.xuanzhuan = (TextView) finder.castView(view, R.id.xuanzhuan, "field 'xuanzhuan'");
        view.setOnClickListener(new XuanzhuanClickListener(this,target));
        target.driftView = (DriftView) finder.castView((View) finder.findRequiredView(source, R.id.driftview, "field 'driftView'"), R.id.driftview, "field 'driftView'");
        target.cooord_view = (CoordinateView) finder.castView((View) finder.findRequiredView(source, R.id.cooord_view, "field 'cooord_view'"), R.id.cooord_view, "field 'cooord_view'");
        target.top_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'"), R.id.top_bar, "field 'top_bar'");
        target.allJilv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_jilv, "field 'allJilv'"), R.id.all_jilv, "field 'allJilv'");
        target.top_linear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_linear, "field 'top_linear'"), R.id.top_linear, "field 'top_linear'");
        target.jiankang = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiankang, "field 'jiankang'"), R.id.jiankang, "field 'jiankang'");
        target.jiankangCaontent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiankang_caontent, "field 'jiankangCaontent'"), R.id.jiankang_caontent, "field 'jiankangCaontent'");
        target.jianyi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jianyi, "field 'jianyi'"), R.id.jianyi, "field 'jianyi'");
        target.jianyiCaontent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jianyi_caontent, "field 'jianyiCaontent'"), R.id.jianyi_caontent, "field 'jianyiCaontent'");
        // left_btn and right_btn2 have no fields and are looked up only to attach listeners, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
        view.setOnClickListener(new LeftBtnClickListener(this,target));
        view = (View) finder.findRequiredView(source, R.id.right_btn2, "method 'onClick'");
        view.setOnClickListener(new RightBtnClickListener(this,target));
    }

    /**
     * Nulls the seventeen view fields that bind assigned. The click listeners set in bind stay
     * attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.lineView = null;
        target.horizontalScrollView = null;
        target.pop_text = null;
        target.today_tiwen = null;
        target.yuce_text = null;
        target.today_detail = null;
        target.current_zhouqi = null;
        target.xuanzhuan = null;
        target.driftView = null;
        target.cooord_view = null;
        target.top_bar = null;
        target.allJilv = null;
        target.top_linear = null;
        target.jiankang = null;
        target.jiankangCaontent = null;
        target.jianyi = null;
        target.jianyiCaontent = null;

    }

}
