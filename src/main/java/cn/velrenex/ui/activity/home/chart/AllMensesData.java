/*
 * Lists every stored record of one chart kind as rows of three text columns. The chart kind comes
 * from the launching extras, and setupTable uses it to label the three header views and to pick
 * one loader. Each loader turns its source rows into AllMensesBase entries, appends them to the
 * records list the adapter was built with, and then notifies the adapter. Kinds 1, 21, 22 and 27
 * read daily records of that type; 7 adds a cycle-phase label to each record; 17 derives cycle
 * lengths from the stored periods.
 */
package cn.velrenex.ui.activity.home.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.AllMensesBase;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.adapter.AllTiWenAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllMensesData extends BaseTSwipActivity {
	/**
	 * Both constants hold the same key, so either one finds the chart kind in the extras.
	 */
	public static String CHART_TYPE_KEY = "chart_type";
	public static String EXTRA_TYPE = "chart_type";
	@Bind(R.id.all_tiwen)
	ListView all_tiwen;
	@Bind(R.id.left)
	TextView  left;
	@Bind(R.id.center)
	TextView  center;
	@Bind(R.id.right)
	TextView  right;
	private AllTiWenAdapter adapter;
	private ArrayList<AllMensesBase> records = new ArrayList<AllMensesBase>();
	/**
	 * Chart kind, 1 (temperature) by default; readExtras replaces it, so it must be set before
	 * initViews builds the table.
	 */
	private int chartType = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_tiwen_layout;
	}

	@Override
	protected void initViews() {
		setTopTitle("所有记录");
		setupTable();

	}

	/**
	 * The adapter is created before any loader runs because each loader ends by notifying it. An
	 * unknown kind falls to default, which leaves the list empty and the headers unchanged.
	 */
	private void setupTable() {
		adapter = new AllTiWenAdapter(AllMensesData.this, records, chartType);
		all_tiwen.setAdapter(adapter);
		switch (chartType) {
			case 1:
				loadTemperatureRecords();
				center.setVisibility(View.GONE);
				left.setText("记录日期");
				right.setText("体温℃");
				break;
			case 7:
				loadSafetyRecords();
				left.setText("记录日期");
				center.setText("生理期");
				right.setText("安全措施");
				break;
			case 17:
				loadCycleRecords();
				left.setText("开始时间");
				center.setText("经期天数");
				right.setText("周期天数");
				break;
			case 27:
				loadFundalRecords();
				center.setVisibility(View.GONE);
				left.setText("记录日期");
				right.setText("宫高CM");
				break;
			case 21:
				loadWeightRecords();
				center.setVisibility(View.GONE);
				left.setText("记录日期");
				right.setText("体重KG");
				break;
			case 22:
				loadAbdominalRecords();
				center.setVisibility(View.GONE);
				left.setText("记录日期");
				right.setText("腹围CM");
				break;
			default:
				break;
		}
	}

	/**
	 * Builds one row per abdominal-girth record (type 22) from the stored value, the record date,
	 * and the cycle-day offset MenstrualCycleUtil computes for that date. An empty result adds no
	 * rows but still refreshes the adapter.
	 */
	private void loadAbdominalRecords() {
		List<DailyRecord> mList = DailyRecordDb.getRecordsByType(this, "22");
		if (!AppUtil.isEmpty(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				AllMensesBase record = new AllMensesBase();
				record.center = mList.get(i).getVal();
				record.right = mList.get(i).getRecord_date();
				record.left = MenstrualCycleUtil.getCycleDayOffset(
						this, mList.get(i).getRecord_date()) + "";
				records.add(record);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Same mapping as loadAbdominalRecords, for fundal-height records (type 27).
	 */
	private void loadFundalRecords() {
		List<DailyRecord> mList = DailyRecordDb.getRecordsByType(this, "27");
		if (!AppUtil.isEmpty(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				AllMensesBase record = new AllMensesBase();
				record.center = mList.get(i).getVal();
				record.right = mList.get(i).getRecord_date();
				record.left = MenstrualCycleUtil.getCycleDayOffset(
						this, mList.get(i).getRecord_date()) + "";
				records.add(record);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Same mapping, for weight records (type 21).
	 */
	private void loadWeightRecords() {
		List<DailyRecord> mList = DailyRecordDb.getRecordsByType(this, "21");
		if (!AppUtil.isEmpty(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				AllMensesBase record = new AllMensesBase();
				record.center = mList.get(i).getVal();
				record.right = mList.get(i).getRecord_date();
				record.left = MenstrualCycleUtil.getCycleDayOffset(
						this, mList.get(i).getRecord_date()) + "";
				records.add(record);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Unlike the other loaders, this one returns early on an empty result, so notifyDataSetChanged
	 * is skipped then. A record with no value shows 未知 (unknown) as its measure.
	 */
	private void loadSafetyRecords() {
		List<DailyRecord> mList = DailyRecordDb.getRecordsByType(context, "7");
		if(AppUtil.isEmpty(mList)) {
			return;
		}
		for (int i = 0; i < mList.size(); i++) {
			AllMensesBase record = new AllMensesBase();
			record.left = mList.get(i).getRecord_date();
			if(!TextUtils.isEmpty(mList.get(i).getVal())) {
				record.right = mList.get(i).getVal();
			}else {
				record.right ="未知";
			}

			// Default label 安全期 (safe period), kept when the day's state is null or not one of the
			// listed cases.
			String centerValue ="安全期";


			// The state is looked up by the record date, and each listed state maps to one of
			// three labels: menstrual period, ovulation period or ovulation day.
			CustomDate.NormalState normalState = MenstrualCycleUtil.getDayNormalState(context, record.left);
			if(normalState != null) {
				switch (normalState) {
					case MENST_COME_DAY:
						centerValue = "月经期";
						break;
					case MENST_GO_DAY:
						centerValue = "月经期";
						break;
					case OVUL_COME_DAY:
						centerValue = "排卵期";
						break;
					case OVUL_GO_DAY:
						centerValue = "排卵期";
						break;
					case MENST_PERIOD_DAY:
						centerValue = "月经期";
						break;
					case MENSTRUAL_PERIOD_DAY:
						centerValue = "月经期";
						break;
					case OVUL_PERIOD_DAY:
						centerValue = "排卵期";
						break;
					case OVULATION_PERIOD_DAY:
						centerValue = "排卵期";
						break;
					case OVUL_DAY:
						centerValue = "排卵日";
						break;
					case OVULATION_DAY:
						centerValue = "排卵日";
						break;
					default:
						break;
				}
			}
			record.center = centerValue;
			records.add(record);
		}
		adapter.notifyDataSetChanged();
	}

	private void loadCycleRecords() {
		// Copies the shared menstDbs list before reversing it, so the order of the static list is
		// left as it was.
		List<CalMenstDB> mList = new ArrayList<>();
		mList.addAll(MenstrualCycleUtil.menstDbs);
		Collections.reverse(mList);
		if (!AppUtil.isEmpty(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				AllMensesBase record = new AllMensesBase();

				CalMenstDB item = mList.get(i);
				// After the reversal the first row has no earlier neighbour to measure against, so
				// its cycle length is shown as a fixed 28.
				if (i == 0) {
					record.left = item.getMenstComeDay();
					record.center = item.getMenstDays() + "";
					record.right = "28";
				} else {
					// After reversal, element i-1 is the one that followed item in menstDbs. Come
					// times are in seconds and are divided down to whole days, so a gap of
					// 2,419,200 s gives 28.
					CalMenstDB menst1DB = mList.get(i - 1);
					if (item != null && menst1DB != null) {
						long time0 = item.getMenstComeTime();
						long time1 = menst1DB.getMenstComeTime();
						int gapDays = (int) ((time1 - time0) / 24 / 60 / 60);
						record.left = item.getMenstComeDay();
						record.center = item.getMenstDays() + "";
						record.right = gapDays + "";
					}
				}
				records.add(record);
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Temperature rows (type 1) use the same value, date and cycle-day mapping as the measurement
	 * loaders.
	 */
	private void loadTemperatureRecords() {
		List<DailyRecord> mList = DailyRecordDb.getRecordsByType(this, "1");
		if (!AppUtil.isEmpty(mList)) {
			for (int i = 0; i < mList.size(); i++) {
				AllMensesBase record = new AllMensesBase();
				record.center = mList.get(i).getVal();
				record.right = mList.get(i).getRecord_date();
				record.left = MenstrualCycleUtil.getCycleDayOffset(
						this, mList.get(i).getRecord_date()) + "";
				records.add(record);
			}
		}
		adapter.notifyDataSetChanged();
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

	/**
	 * Without extras the default kind 1 stays. A bundle that lacks the key makes getInt return 0,
	 * which matches no case in setupTable.
	 */
	@Override
	protected void readExtras(Bundle extras) {
		if (extras != null) {
			chartType = extras.getInt(CHART_TYPE_KEY);
		}
	}

}
