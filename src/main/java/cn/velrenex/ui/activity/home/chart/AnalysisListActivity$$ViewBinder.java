/*
 * Connects the analysis screen's layout to its fields. bind looks up each required view by
 * resource id in the given source, casts it and stores it on the target. unbind clears the same
 * thirteen fields. The three tappable layouts also get click listeners built from the binder and
 * the target, so bind has to run before the screen reads any of these fields or expects taps to
 * react.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 *  好孕分析
 */
public class AnalysisListActivity$$ViewBinder<T extends AnalysisListActivity> implements ButterKnife.ViewBinder<T>
{

	/**
	 * Each lookup is required, so a layout lacking any of these ids fails here instead of leaving
	 * a null field. The quoted description text names the field in that failure.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		target.today_detail = finder.castView(finder.findRequiredView(source, R.id.today_detail, "field 'today_detail'"), R.id.today_detail, "field 'today_detail'");
		target.menses_yuece = finder.castView(finder.findRequiredView(source, R.id.menses_yuece, "field 'menses_yuece'"), R.id.menses_yuece, "field 'menses_yuece'");
		target.todayTiwen = finder.castView(finder.findRequiredView(source, R.id.today_tiwen, "field 'todayTiwen'"), R.id.today_tiwen, "field 'todayTiwen'");
		target.topBar = finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
		View view;
		// For the clickable layouts the found view is kept in a local, so the same instance gets
		// both the field assignment and the listener. The description also names onViewClick as
		// the handler it serves.
		view = finder.findRequiredView(source, R.id.tiwen, "field 'tiwen' and method 'onViewClick'");
		target.tiwen = finder.castView(view, R.id.tiwen, "field 'tiwen'");
		view.setOnClickListener(new TiwenClickListener(this, target));
		target.mensesStatus = finder.castView(finder.findRequiredView(source, R.id.menses_status, "field 'mensesStatus'"), R.id.menses_status, "field 'mensesStatus'");
		target.mensesPingjun = finder.castView(finder.findRequiredView(source, R.id.menses_pingjun, "field 'mensesPingjun'"), R.id.menses_pingjun, "field 'mensesPingjun'");
		target.jingqiPingjun = finder.castView(finder.findRequiredView(source, R.id.jingqi_pingjun, "field 'jingqiPingjun'"), R.id.jingqi_pingjun, "field 'jingqiPingjun'");
		view = finder.findRequiredView(source, R.id.menses, "field 'menses' and method 'onViewClick'");
		target.menses = finder.castView(view, R.id.menses, "field 'menses'");
		view.setOnClickListener(new MensesClickListener(this, target));
		target.tongfaDayCount = finder.castView(finder.findRequiredView(source, R.id.tongfa_day_count, "field 'tongfaDayCount'"), R.id.tongfa_day_count, "field 'tongfaDayCount'");
		target.wucuoshiDayCount = finder.castView(finder.findRequiredView(source, R.id.wucuoshi_day_count, "field 'wucuoshiDayCount'"), R.id.wucuoshi_day_count, "field 'wucuoshiDayCount'");
		view = finder.findRequiredView(source, R.id.haoyun, "field 'haoyun' and method 'onViewClick'");
		target.haoyun = finder.castView(view, R.id.haoyun, "field 'haoyun'");
		view.setOnClickListener(new HaoyunClickListener(this, target));
		target.mensensFenxi = finder.castView(finder.findRequiredView(source, R.id.mensens_fenxi, "field 'mensensFenxi'"), R.id.mensens_fenxi, "field 'mensensFenxi'");
	}

	/**
	 * Sets every field assigned in bind back to null so the target no longer holds its views. The
	 * listeners set on those views are not removed here.
	 */
	@Override
	public void unbind(T target)
	{
		target.today_detail = null;
		target.menses_yuece = null;
		target.todayTiwen = null;
		target.topBar = null;
		target.tiwen = null;
		target.mensesStatus = null;
		target.mensesPingjun = null;
		target.jingqiPingjun = null;
		target.menses = null;
		target.tongfaDayCount = null;
		target.wucuoshiDayCount = null;
		target.haoyun = null;
		target.mensensFenxi = null;

	}
}
