/*
 * Fills up to four round bar charts from stored cycle, temperature and body-measurement data each
 * time the screen resumes. The user stage decides the set: stage 5 shows fundal-height, weight and
 * abdominal summaries plus the temperature chart. Any other stage shows temperature, menses
 * regularity and pregnancy odds, and hides the fourth bar. Each show method computes its figures
 * into fields or locals and ends with a setDate call on its bar.
 */
package cn.velrenex.ui.activity.home.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.color.ChartDrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好孕分析
 */
public class AnalysisHomeActivity extends BaseTSwipActivity {
	@Bind(R.id.round_one)
	ChartRoundBar round_one;
	@Bind(R.id.round_two)
	ChartRoundBar round_two;
	@Bind(R.id.round_three)
	ChartRoundBar round_three;
	@Bind(R.id.round_four)
	ChartRoundBar round_four;
	private int cycleDaySum = 0; // 总周期天数
	private int menstDaySum = 0; // 总月经期天数
	/**
	 * Index, among the chart items, of the latest reading above 36.8. It is used to test whether a
	 * low reading came right after it.
	 */
	private int lastHighTempIndex = 0; // 记录最后高温的位置
	/**
	 * riseStarted and inHighPhase form a small state machine: state type 9 sets riseStarted, and a
	 * later type 10 moves to inHighPhase, which then stays set for the rest of the pass.
	 */
	private boolean riseStarted = false; // 上升期开始
	private boolean inHighPhase = false;    // 高温相
	public int highTempCount = 0; // 高温相体温
	public int lowTempCount = 0;  // 低温相体温
	private String lastTemp = ""; // 最后体温
	public int lutealInsufficient = 0; // 黄体不足
	private int pregnancyOdds = 0; // 怀孕几率
	private boolean cycleIrregular = false; // 周期不规律

	private String cycleRegularity;
	@Override
	protected int getLayoutId() {
		return R.layout.analysis_activity_layout;
	}

	@Override
	protected void readExtras(Bundle extras) {
	}

	@Override
	protected void initViews() {
		setTopTitle("好孕分析");
	}


	/**
	 * Recomputes every chart on each resume rather than once in initViews.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (UserPrefs2.getUserStage(context) == 5) {
			showCycleCharts();
			showTemperatureChart();
		} else {
			showTemperatureChart();
			showMensesChart();
			showPregnancyChart();
			round_four.setVisibility(View.INVISIBLE);
		}
		StatisticsUtil.track(this, "tool_analysis","view", "", "",  "");
	}

	private void showCycleCharts() {

		//宫高体重腹围
		String[] gaoArrays = NewMenstUtil.getRecordSummary(BaseChartView.ChartType.GONGGAO, context, true);
		// The summary array's entries are passed to setDate in reverse order, index 2 first.
		round_two.setDate(ChartRoundBar.RoundType.PALACEHEIGHT, gaoArrays[2], gaoArrays[1], gaoArrays[0]);

		String[] weightArrays = NewMenstUtil.getRecordSummary(BaseChartView.ChartType.WEIGHT, context, true);
		round_three.setDate(ChartRoundBar.RoundType.WEIGHT, weightArrays[2], weightArrays[1], weightArrays[0]);

		String[] bellyArray = NewMenstUtil.getRecordSummary(BaseChartView.ChartType.FUWEI, context, true);
		round_four.setDate(ChartRoundBar.RoundType.ABDOMINAL, bellyArray[2], bellyArray[1], bellyArray[0]);
	}

	/**
	 * 好孕几率
	 */
	private void showPregnancyChart() {
		// Counts days from the next-period time given by getNextMenstSecond up to now, both in
		// seconds. With comingDay three days before now the bound is 259,200 / 86,400 = 3, so four
		// dates are checked. When comingDay lies more than a day ahead the bound is negative and
		// no date is checked.
		long comingDay = MenstrualCycleUtil.getNextMenstSecond(context);
		long endOfDay = System.currentTimeMillis() / 1000;
		// The chart value is divided by ten and shown with a percent sign, so 250 becomes 25%.
		pregnancyOdds = MenstrualCycleUtil.getChartValue(context, endOfDay) / 10; // 怀孕概率
		int noOvul = 0;
		// 无措施天数
		int noMeasure = 0;
		for (int i = 0; i <=( endOfDay - comingDay) / 86400; i++) {
			String date = AppUtil.formatDate(comingDay + i * 24 * 3600);
			// 读取安全期数据
			List<DailyRecord> values = DailyRecordDb.getRecordsByDateAndType(
					context, date, 7);
			// Only the first type-7 record of a date counts. Any non-empty value adds to noOvul,
			// and the value 无措施 (no measures) also adds to noMeasure.
			if (!AppUtil.isEmpty(values)) {
				DailyRecord saveBody = values.get(0);
				if (!TextUtils.isEmpty(saveBody.getVal())) {
					if (saveBody.getVal().equals("无措施")) {
						noMeasure += 1;
					}
					noOvul += 1;
				}
			}
		}
		String unOvulTime = noOvul + "次";
		String noMeasuerTime = noMeasure + "次";
		round_two.setOddrValue(pregnancyOdds);
		round_two.setDate(ChartRoundBar.RoundType.PREGNANCYODDS, pregnancyOdds + "%", unOvulTime, noMeasuerTime);
	}

	/**
	 * 月经分析
	 */
	private void showMensesChart() {
		// Reads the shared period list directly. On an empty list both averages stay 0, which
		// falls outside the regular ranges and reports irregular.
		List<CalMenstDB> menstDbs = MenstrualCycleUtil.menstDbs;
		if (!AppUtil.isEmpty(menstDbs)) {
			menstDaySum = 0;
			cycleDaySum = 0;
			for (int i = 0; i < menstDbs.size(); i++) {
				CalMenstDB db = menstDbs.get(i);
				int menstDay_temp = db.getMenstDays();
				menstDaySum += menstDay_temp;
				if (i <= menstDbs.size() - 1) {
					// The last period has no successor, so its cycle is the whole days from its
					// start to now, raised to at least 28.
					if (i == menstDbs.size() - 1) { // 最后一条
						CalMenstDB menst1DB_temp = menstDbs.get(i);
						int cycleToday_temp = (int) ((System
								.currentTimeMillis() / 1000 - menst1DB_temp
								.getMenstComeTime()) / 24 / 60 / 60);
						if (cycleToday_temp < 28) {
							cycleToday_temp = 28;
						}
						cycleDaySum += cycleToday_temp;
					} else {
						// Every other cycle is the whole days between this period's start and the
						// next one's.
						CalMenstDB menst1DB_temp = menstDbs.get(i + 1);
						if (db != null && menst1DB_temp != null) {
							long time0 = db.getMenstComeTime();
							long time1 = menst1DB_temp.getMenstComeTime();
							int gapDays = (int) ((time1 - time0) / 24 / 60 / 60);
							cycleDaySum += gapDays;
						}
					}
				}
			}
		}

		int aveCycleDay = 0;
		int aveMenstDay = 0;
		if (!AppUtil.isEmpty(menstDbs)) {
			aveCycleDay = cycleDaySum / menstDbs.size();
			aveMenstDay = menstDaySum / menstDbs.size();
		}
		boolean flagRegular1 = true;
		boolean flagRegular2 = true;
		// Regular needs an average cycle of 21 to 50 days and an average period of 3 to 7 days.
		// For example, 28 and 5 gives 规律, while 28 and 8 gives 不规律.
		if (aveCycleDay < 21 || aveCycleDay > 50) {
			flagRegular1 = false;
		}
		if (aveMenstDay >= 3 && aveMenstDay < 8) {
			flagRegular2 = true;
		} else {
			flagRegular2 = false;
		}
		String cycles = aveCycleDay + "天";
		String menes = aveMenstDay + "天";

		if(flagRegular1&&flagRegular2){
			cycleIrregular = false;
			cycleRegularity="规律";
		}else{
			cycleIrregular = true;
			cycleRegularity="不规律";
		}

		round_three.setMensesValue(
				cycleIrregular, cycleRegularity);
		round_three.setDate(ChartRoundBar.RoundType.MENSES, cycleRegularity, cycles,
				menes);
	}

	/**
	 * 生成体温分析
	 */

	private void showTemperatureChart() {
		// These counters are fields and this method runs on every resume, so they start from zero
		// each time.
		lastHighTempIndex = 0;
		riseStarted = false;
		inHighPhase = false;
		highTempCount = 0;
		lowTempCount = 0;
		lutealInsufficient = 0;
		lastTemp = "";
		String endOfDay = AppUtil.getTodayDate(); // 今天
		// 24*60*60*60 seconds is 5,184,000, which is 60 days back from now.
		long tempLong = System.currentTimeMillis() / 1000 - 24 * 60 * 60 * 60;
		String firstOfDay = AppUtil.formatDate(tempLong); // 2个月前
		ArrayList<ChartItem> items = (ArrayList<ChartItem>) MenstrualCycleUtil.getCalendarItems(
				context, firstOfDay, endOfDay); // 传入起始结束日期
		if (!AppUtil.isEmpty(items)) {
			for (int i = 0; i < items.size(); i++) {
				List<DailyRecord> mList = DailyRecordDb.getRecordsByDate(this,items.get(i).date);
				if (!AppUtil.isEmpty(mList)) {
					DailyRecord saveBody = mList.get(0);
					// lastTemp is taken only from the final item's date, so it stays empty when
					// that day has no value, even if earlier days do.
					if (i == items.size() - 1) {
						if (!TextUtils.isEmpty(saveBody.getVal())) {
							lastTemp = saveBody.getVal();
						}
					}
					if (!inHighPhase) {
						if (items.get(i).stateType == 9) {
							riseStarted = true;
							inHighPhase = false;
						} else if (riseStarted) {
							// 上升期
							if (items.get(i).stateType == 10) {
								inHighPhase = true;
								riseStarted = false;
							}
						}
					}
					// In the high phase, readings above 36.8 count as high and readings below 36.5
					// count as low. Values from 36.5 to 36.8 count as neither, and unparseable
					// values fall into the empty catch.
					if (inHighPhase) {
						// 高温相
						if (!TextUtils.isEmpty(saveBody.getVal())) {
							try {
								double value = Float.parseFloat(saveBody
										.getVal());
								if (value > 36.8) { // 高温相
									highTempCount += 1;
									lastHighTempIndex = i;
								} else if (value < 36.5) { // 低温相
									// A low reading directly after a high one, once 6 to 9 highs
									// have been seen, marks luteal insufficiency.
									if (highTempCount > 5
											&& highTempCount < 10
											&& (i - lastHighTempIndex) == 1) {
										// 黄体期不足
										lutealInsufficient = 1;
									}

									lowTempCount += 1;
								}
							} catch (Exception e) {}

						}
					}
				}

			}
		}

		// The alert names a condition only when exactly one of the three tests fires; with none or
		// several, erroTime is not 1 and the text is 正常. For example, 17 highs alone give 怀孕, but
		// 17 highs plus 16 lows give 正常.
		int erroTime = 0;
		String alert = "正常";
		if (highTempCount >= 16) {
			// 怀孕
			alert = "怀孕";
			erroTime += 1;
		}
		if (lowTempCount >= 16) {
			// 未排卵
			alert = "未排卵";
			erroTime += 1;
		}
		if (lutealInsufficient == 1) {
			// 黄体不足
			alert = "黄体不足";
			erroTime += 1;
		}
		if (erroTime != 1) {
			// 正常
			alert = "正常";
		}

		String lastTempText = (lastTemp + "℃");
		if (lastTemp.equals("")) {
			lastTemp = "未记录";
			lastTempText = "未记录";
		}
		// The phase label comes from the last chart item in the 60-day range.
		String phaseText = ChartDrawUtils.getPhaseText(items.get(items.size() - 1).phase);

		round_one.setDate(ChartRoundBar.RoundType.TEMPERATURE, lastTempText, alert, phaseText);
	}

	@Override
	protected View getHeaderView() {
		return null;
	}

	@Override
	protected boolean isSwipeEnable() {
		return false;
	}

	@Override
	protected void onEventComming(HaoEvent event) {

	}

	public void onViewClick(View v) {
	}
}
