/*
 * Shows one of several value-picker dialogs, chosen by the integer passed under START_FLAG_KEY.
 * onCreate sets a layout and calls one setup method, which finds views, sets picker ranges,
 * preloads values from UserPrefs, IntPrefs, StringPrefs, the intent or a BingliPickerBean, and
 * attaches listener objects that each hold this activity. The menstrual days and cycle dialogs
 * share the REGULAR_PATTERN_KEY flag, which is 0 for a range and 1 for a single value, and a
 * cached dash-separated string that overrides saved values. submitUserOrient sends saved values to
 * the server, a touch above the dialog area dismisses it through the static DialogCallback, and
 * the lifecycle methods pair analytics calls and cancel requests on stop.
 */
package cn.velrenex.ui.activity.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliPickerBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.IntPrefs;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.NewNumberPicker;
import cn.velrenex.view.RangeBar;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Each instance serves the single mode read in onCreate; the setup methods assume the matching
 * layout has already been set, because they look up views by id right away.
 */
public class StartDialogActivity extends OldBaseActivity {

	/**
	 * These values are passed under START_FLAG_KEY and onCreate maps each one to a layout and a
	 * setup method. The values 5 and 6 are also handed on unchanged as the flag of
	 * setupFollicularPicker.
	 */
	public static final int MODE_MENSTRUAL_DAYS = 1;// 月经天数
	public static final int MODE_MENSTRUAL_CYCLE = 2;// 月经周期
	public static final int MODE_PRE_MENSTRUAL = 3;// 末月经时间
	public static final int MODE_BBT = 4;// 基础体温
	public static final int MODE_LEFT_FOLLICULAR = 5;// 左侧卵泡
	public static final int MODE_RIGHT_FOLLICULAR = 6;// 右侧卵泡
	public static final int MODE_WALL_THICKNESS = 7;// 内壁厚度
	public static final int MODE_EDIT_DATE = 8;// 编辑日期
	public static final int MODE_BINGLI = 9;// 其他病历选项
	public static final int MODE_LAST_PERIOD_DATE = 10; // 日期选择
	public static final int MODE_DATE_SELECT = 11; // 年月选择
	public static final String REGULAR_PATTERN_KEY = "isregular_pattern";// 规律模式标识
	public static final String BBT_DAY_KEY = "add_bbt_day";// 体温日期

	public static String START_FLAG_KEY = "start_flag";
	public static String EDIT_DATE_KEY = "edit_date";
	public static String BINGLI_DATA_KEY = "bingli_data"; // 病历数据
	public static String EDIT_MENSTDAY_KEY = "edit_menstday";

	/**
	 * Type codes for setupDatePicker. onCreate passes 2 for MODE_LAST_PERIOD_DATE and 3 for
	 * MODE_DATE_SELECT, while types 0 and 1 are passed as plain numbers for the last-period and
	 * edit-date modes.
	 */
	public final static int DATE_TYPE_SELECT = 1;
	public final static int DATE_TYPE_PICK = 2;
	public final static int DATE_TYPE_PICK_CLEARABLE = 3;
	public final static int DATE_TYPE_PICK_LAST = 4;

	NewNumberPicker yearPicker, menstrualDaysPicker, temperaturePicker,
			temperatureDecimalPicker;

	NewNumberPicker monthPicker, dayPicker;

	LinearLayout regularPatternLayout;
	TextView regularPatternLeft, regularPatternRight;

	RangeBar cycleRangeBar;
	TextView cycleShortText, cycleLongText;

	private LinearLayout dayLayout;

	NewNumberPicker follicularLeftPicker, follicularCenterPicker,
			follicularRightPicker;
	private TextView okButton, cancelButton, bingliOkButton;

	NewNumberPicker pickerOne, pickerTwo;
	private TextView unitOneText, unitTwoText;
	private LinearLayout pickerTwoLayout;
	private TextView bbtAlertText;
	private TextView titleText, dialogTitle;
	private ImageView helpIcon;

	BaseFeed feedResult;
	BaseFeed responseFeed;

	/**
	 * Set when a BingliPickerBean whose title is the days or cycle label is sent to the range-bar
	 * setup instead of the generic two-picker setup.
	 */
	boolean fromBingli = false;
	/**
	 * Only MODE_EDIT_DATE fills this from the intent. setupDatePicker treats a non-empty value as
	 * the date to preload and shows the cancel button for it.
	 */
	String editDate = "";
	boolean editMenstDay = false;

	/**
	 * Holds this instance so that prefs calls and helpers can take it as their Context.
	 */
	StartDialogActivity activity;
	LinearLayout mainLayout;
	private int mode = 0;
	private int screenHeight = 0;
	int bottomOffset;
	/**
	 * Subtracted from saved day counts to turn them into range bar thumb indices, and also used as
	 * the bar's low index. At 0, a saved value of 24 maps to index 24.
	 */
	int dayOffset = 0;
	int storedDays = 0;
	int rightIndex = 0;
	String bbtDay = "";
	String stashedDate = "";
	BingliPickerBean bingliBean = null;
	/**
	 * Static, so the callback set by setDialogCallback is shared by every instance and stays in
	 * place until it is replaced. onTouchEvent calls onDismiss on it.
	 */
	static DialogCallback sListener;

	Handler uiHandler = new UiHandler(this);
	/**
	 * Receives message 18 from submitUserOrient just before the update request is sent.
	 */
	Handler dialogHandler = new RequestHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		Intent intent = getIntent();

		/* 读取启动flag key */
		mode = intent.getIntExtra(START_FLAG_KEY, MODE_MENSTRUAL_DAYS);

		// getIntExtra falls back to MODE_MENSTRUAL_DAYS, so the default branch runs only when the
		// caller passes a value outside 1 to 11.
		switch (mode) {
		case MODE_MENSTRUAL_DAYS:
			// 月经天数选择
			setContentView(R.layout.start_bottom_dialog_two);
			setupMenstrualDays();
			break;
		case MODE_MENSTRUAL_CYCLE:
			// 月经周期
			setContentView(R.layout.start_bottom_dialog_two);
			setupMenstrualCycle();
			break;
		case MODE_PRE_MENSTRUAL:
			// 末月经
			setContentView(R.layout.start_bottom_dialog_three);
			// Type 0 gives the last-period title and a year range that ends at the current year.
			setupDatePicker(0);
			break;
		case MODE_BBT:
			// 今日体温
			setContentView(R.layout.start_bottom_dialog_four);
			setupBbtPicker();
			break;
		case MODE_LEFT_FOLLICULAR:
			// 左侧卵泡
			setContentView(R.layout.follicular_bottom_dialog);
			// The mode constant itself is passed as the flag, so 5 selects the left side and 6 the
			// right.
			setupFollicularPicker(5);
			break;
		case MODE_RIGHT_FOLLICULAR:
			// 右侧卵泡
			setContentView(R.layout.follicular_bottom_dialog);
			setupFollicularPicker(6);
			break;
		case MODE_WALL_THICKNESS:
			// 内壁厚度
			setContentView(R.layout.start_bottom_dialog_four);
			setupWallThicknessPicker();
			break;
		case MODE_EDIT_DATE:
			// 编辑日期
			setContentView(R.layout.start_bottom_dialog_three);
			editDate = intent.getStringExtra(EDIT_DATE_KEY);
			setupDatePicker(1);
			break;
		case MODE_BINGLI:
			// 其他病历选项
			bingliBean = (BingliPickerBean) getIntent().getSerializableExtra(
					BINGLI_DATA_KEY);

			// The bean's title decides the layout. The days and cycle labels reuse the range-bar
			// dialog; any other title uses the generic two-picker layout.
			if (bingliBean != null) {
				if ("月经天数".equals(bingliBean.title)) {
					setContentView(R.layout.start_bottom_dialog_two);
					fromBingli = true;
					setupMenstrualDays();
				} else if ("月经周期".equals(bingliBean.title)) {
					setContentView(R.layout.start_bottom_dialog_two);
					fromBingli = true;
					setupMenstrualCycle();
				} else {
					setContentView(R.layout.start_bottom_dialog_bingli);
					setupBingliPicker();
				}
			}

			break;
		case MODE_LAST_PERIOD_DATE:
			// 日期选择
			setContentView(R.layout.start_bottom_dialog_three);
			editMenstDay = intent.getBooleanExtra(EDIT_MENSTDAY_KEY, false);
			setupDatePicker(2);
			break;
		case MODE_DATE_SELECT:
			// 年月选择
			setContentView(R.layout.start_bottom_dialog_three);
			setupDatePicker(DATE_TYPE_PICK_CLEARABLE);
			break;
		default:
			// 月经时长
			setContentView(R.layout.start_bottom_dialog_one);
			setupMenstrualLength();
			break;
		}

		// This step comes after the switch because the view must be taken from the layout that the
		// chosen branch has set. The layout listener and screenHeight feed the tap-outside check
		// in onTouchEvent.
		mainLayout = (LinearLayout) findViewById(R.id.main_dialog_layout);
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
		screenHeight = CommonUtils.getScreenHeight(activity);
	}

	/**
	 * 月经时长选择
	 */
	private void setupMenstrualLength() {

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new MenstrualLengthOkListener(this));

		// 月经时长选择器
		menstrualDaysPicker = (NewNumberPicker) findViewById(R.id.menstrual_days_timePicker);
		// The range is 1 to 10 with 5 preselected. A non-zero saved count then replaces the 5,
		// while a saved count of zero counts as nothing saved.
		menstrualDaysPicker.setMaxValue(10);
		menstrualDaysPicker.setMinValue(1);
		menstrualDaysPicker.setValue(5);
		menstrualDaysPicker.setFocusable(true);
		menstrualDaysPicker.setFocusableInTouchMode(true);

		// 若之前存过值，则tab至之前存的值
		if (UserPrefs.getMenstDayCount(activity) != 0) {
			menstrualDaysPicker.setValue(UserPrefs.getMenstDayCount(activity));
		}

	}

	/**
	 * 月经周期选择
	 */
	private void setupMenstrualCycle() {

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new MenstrualCycleOkListener(this));

		// 规律模式按钮组
		regularPatternLayout = (LinearLayout) findViewById(R.id.regular_pattern_layout);
		regularPatternLeft = (TextView) findViewById(R.id.regular_pattern_left);
		regularPatternRight = (TextView) findViewById(R.id.regular_pattern_right);
		regularPatternLeft
				.setOnClickListener(new RegularPatternCycleLeftListener(this));
		regularPatternRight
				.setOnClickListener(new RegularPatternCycleRightListener(this));

		// 区间选择
		cycleShortText = (TextView) findViewById(R.id.menstrual_cycle_short_text);
		cycleLongText = (TextView) findViewById(R.id.menstrual_cycle_long_text);
		cycleRangeBar = (RangeBar) findViewById(R.id.menstrual_cycle_rangerbar);

		// The low index is set before any thumbs are placed. storedDays and rightIndex are read
		// here so the defaults below can use them.
		cycleRangeBar.setLowIndex(dayOffset);
		storedDays = UserPrefs.getMenstDayCount(activity);
		rightIndex = cycleRangeBar.getRightIndex();

		// 如果之前把规律/不规律模式存过了，就用之前存过的,规律模式显示范围天数
		if (UserPrefs.getMenstCycleMin(activity) != 0 && UserPrefs.getMenstCycleMax(activity) != 0) {
			// Saved bounds are used when both are non-zero. Different bounds select range mode:
			// the left label turns pink, the flag becomes 0, and the thumbs go to the saved values
			// minus dayOffset. Equal bounds select single-value mode: the right label turns pink,
			// the flag becomes 1, and both thumbs go to 28 whatever the saved value is.
			if (UserPrefs.getMenstCycleMin(activity) != UserPrefs
					.getMenstCycleMax(activity)) {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternLayout.setSelected(true);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
				cycleRangeBar.setThumbIndices(
						UserPrefs.getMenstCycleMin(activity)
								- dayOffset,
						UserPrefs.getMenstCycleMax(activity)
								- dayOffset);
			} else {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternLayout.setSelected(false);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
				cycleRangeBar.setThumbIndices(
						28, 28);
			}
		}
		// 如果没有存过，则把规律模式显示范围设为本应是值
		else {
			// With nothing saved, the last chosen mode is read with 1 as its default, so a first
			// visit opens in single-value mode at 28. In range mode the thumbs start at the saved
			// menstrual day count and four above it when that index exceeds 6; for example 7 gives
			// 7 to 11, and 5 gives 26 to 30.
			if (IntPrefs.getInt(activity, REGULAR_PATTERN_KEY, 1) == 0) {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternLayout.setSelected(true);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
				if (storedDays - dayOffset > 6) {
					cycleRangeBar.setThumbIndices(
							storedDays - dayOffset,
							storedDays - dayOffset + 4);
				} else {
					cycleRangeBar.setThumbIndices(26, 30);
				}

			} else {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternLayout.setSelected(false);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
				cycleRangeBar.setThumbIndices(
						28, 28);
			}
		}

		// 如果有缓存上次状态则拉取缓存
		if (!"".equals(UserPrefs.getString(activity,
				"menstrual_cycle_cache", ""))) {
			// A cached string overrides everything above because it is applied last. Only its
			// second and third dash-separated fields are read, as the left and right thumb
			// indices. Fields 24 and 32 select range mode, equal fields select single-value mode,
			// and the flag is rewritten to match the restored thumbs.
			String stashedRangeString = UserPrefs.getString(
					activity, "menstrual_cycle_cache", "");
			String[] split = stashedRangeString.split("-");
			int leftI = Integer.valueOf(split[1]);
			int rightI = Integer.valueOf(split[2]);
			cycleRangeBar.setThumbIndices(leftI, rightI);

			if (leftI == rightI) {
				regularPatternLayout.setSelected(false);
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
			} else {
				regularPatternLayout.setSelected(true);
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
			}
		}

		// The labels are filled from the final thumb indices, after every source above has been
		// applied. The change listener is registered last, so every setup call above runs before
		// any listener is attached.
		cycleShortText.setText(getString(R.string.menstrual_cycle_small,
				cycleRangeBar.getLeftIndex()));
		cycleLongText.setText(getString(R.string.menstrual_cycle_big,
				cycleRangeBar.getRightIndex()));
		cycleRangeBar.setOnRangeBarChangeListener(new CycleRangeBarListener(
				this));

	}

	/**
	 * 月经天数选择
	 */
	private void setupMenstrualDays() {
		((TextView) findViewById(R.id.bar_title)).setText("月经天数");

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new MenstrualDaysOkListener(this));

		// 规律模式按钮组
		regularPatternLayout = (LinearLayout) findViewById(R.id.regular_pattern_layout);
		regularPatternLeft = (TextView) findViewById(R.id.regular_pattern_left);
		regularPatternRight = (TextView) findViewById(R.id.regular_pattern_right);
		regularPatternLeft
				.setOnClickListener(new RegularPatternDaysLeftListener(this));
		regularPatternRight
				.setOnClickListener(new RegularPatternDaysRightListener(this));

		// 区间选择
		cycleShortText = (TextView) findViewById(R.id.menstrual_cycle_short_text);
		cycleLongText = (TextView) findViewById(R.id.menstrual_cycle_long_text);
		cycleRangeBar = (RangeBar) findViewById(R.id.menstrual_cycle_rangerbar);
		// Only the days setup sets a tick count here; the cycle setup keeps the bar's settings
		// from the layout.
		cycleRangeBar.setTickCount(11, 0);

		cycleRangeBar.setLowIndex(dayOffset);
		storedDays = UserPrefs.getMenstDayCount(activity);
		rightIndex = cycleRangeBar.getRightIndex();

		// 如果之前把规律/不规律模式存过了，就用之前存过的,规律模式显示范围天数
		if (UserPrefs.getMenstDayMin(activity) != 0 && UserPrefs.getMenstDayMax(activity) != 0) {
			// Works in the same order as the cycle setup but with day values. Equal saved bounds
			// put both thumbs at 5, range mode without saved bounds starts at 3 to 7, and the
			// cache read below uses menstrual_days_cache.
			if (UserPrefs.getMenstDayMin(activity) != UserPrefs.getMenstDayMax(activity)) {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternLayout.setSelected(true);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
				cycleRangeBar.setThumbIndices(UserPrefs.getMenstDayMin(activity)
						- dayOffset, UserPrefs.getMenstDayMax(activity) - dayOffset);
			} else {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternLayout.setSelected(false);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
				cycleRangeBar.setThumbIndices(5, 5);
			}
		}
		// 如果没有存过，则把规律模式显示范围设为本应是值
		else {
			if (IntPrefs.getInt(activity, REGULAR_PATTERN_KEY, 1) == 0) {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternLayout.setSelected(true);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
				cycleRangeBar.setThumbIndices(3, 7);

			} else {
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternLayout.setSelected(false);
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
				cycleRangeBar.setThumbIndices(5, 5);
			}
		}

		// 如果有缓存上次状态则拉取缓存
		if (!"".equals(UserPrefs.getString(activity,
				"menstrual_days_cache", ""))) {
			String stashedRangeString = UserPrefs.getString(
					activity, "menstrual_days_cache", "");
			String[] split = stashedRangeString.split("-");
			int leftI = Integer.valueOf(split[1]);
			int rightI = Integer.valueOf(split[2]);
			cycleRangeBar.setThumbIndices(leftI, rightI);

			if (leftI == rightI) {
				regularPatternLayout.setSelected(false);
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.font_white));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.pink));
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 1);
			} else {
				regularPatternLayout.setSelected(true);
				regularPatternLeft.setTextColor(getResources().getColor(
						R.color.pink));
				regularPatternRight.setTextColor(getResources().getColor(
						R.color.font_white));
				IntPrefs.putInt(activity, REGULAR_PATTERN_KEY, 0);
			}
		}

		cycleShortText.setText(getString(R.string.menstrual_cycle_small,
				cycleRangeBar.getLeftIndex()));
		cycleLongText.setText(getString(R.string.menstrual_cycle_big,
				cycleRangeBar.getRightIndex()));
		cycleRangeBar.setOnRangeBarChangeListener(new DaysRangeBarListener(
				this));
	}

	/**
	 * 时间选择
	 */
	private void setupDatePicker(int type) {

		dialogTitle = (TextView) findViewById(R.id.dialog_title);
		// Type 0 takes its title from a string resource, while types 1, 2 and 3 use literal
		// titles. Any other value keeps the title from the layout.
		if (type == 0) {
			dialogTitle.setText(getResources().getString(R.string.pre_menstrual));
		} else if (type == 1) {
			dialogTitle.setText("选择日期");
		} else if (type == 2) {
			dialogTitle.setText("日期选择");
		} else if (type == DATE_TYPE_PICK_CLEARABLE) {
			dialogTitle.setText("日期选择");
		}

		// cancelButton
		cancelButton = (TextView) findViewById(R.id.menstrual_edit_cancle);
		cancelButton.setOnClickListener(new DateCancelListener(this, type));

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new DateOkListener(this, type));

		yearPicker = (NewNumberPicker) findViewById(R.id.pre_menstrual_year);
		yearPicker.setOnValueChangedListener(new YearChangeListener(this));
		// Types 0, 2 and 3 end the year range at the current year. Type 1 allows a century on each
		// side. Either way the picker starts at the current year.
		if (type == 0 || type == DATE_TYPE_PICK
				|| type == DATE_TYPE_PICK_CLEARABLE) {
			yearPicker.setMaxValue(CommonUtils.getCurrentYear());
			yearPicker.setMinValue(CommonUtils.getCurrentYear() - 100);
		} else if (type == 1) {
			yearPicker.setMaxValue(CommonUtils.getCurrentYear() + 100);
			yearPicker.setMinValue(CommonUtils.getCurrentYear() - 100);
		}
		yearPicker.setValue(CommonUtils.getCurrentYear());

		monthPicker = (NewNumberPicker) findViewById(R.id.pre_menstrual_month);
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setValue(CommonUtils.getCurrentMonth());

		dayLayout = (LinearLayout) findViewById(R.id.pre_menstrual_day_layout);
		dayPicker = (NewNumberPicker) findViewById(R.id.pre_menstrual_day);
		// The day maximum is sized for the current month before the day is set, so that today's
		// day lies inside the range.
		dayPicker.setMaxValue(getDaysInMonth(CommonUtils.getCurrentYear(),
				CommonUtils.getCurrentMonth()));
		dayPicker.setMinValue(1);
		dayPicker.setValue(CommonUtils.getCurrentDay());

		// The stored date is converted to millis, divided to seconds and formatted back as
		// year-month-day text that is split on dashes. The day maximum is widened for that month
		// before the day is set; otherwise the 31st would fall outside a 30-day current month. A
		// NumberFormatException leaves the pickers on today.
		if (!"".equals(editDate)) {

			// 显示清除按钮
			cancelButton.setVisibility(View.VISIBLE);

			try {
				String dString = CommonUtils.formatDate(CommonUtils
						.dateToMillis(editDate) / 1000L);
				String[] dateArray = dString.split("-");
				int year = Integer.valueOf(dateArray[0]);
				int month = Integer.valueOf(dateArray[1]);
				int day = Integer.valueOf(dateArray[2]);
				yearPicker.setValue(year);
				monthPicker.setValue(month);
				dayPicker.setMaxValue(getDaysInMonth(year, month));
				dayPicker.setValue(day);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} else {

			cancelButton.setVisibility(View.GONE);

		}

		// Type 3 picks only the year and month. Types 2 and 3 show the cancel button even when
		// there is no editDate.
		if (type == DATE_TYPE_PICK_CLEARABLE) {
			dayLayout.setVisibility(View.GONE);
		} else {
			dayLayout.setVisibility(View.VISIBLE);
		}

		if (type == DATE_TYPE_PICK || type == DATE_TYPE_PICK_CLEARABLE) {
			cancelButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 体温记录
	 */
	private void setupBbtPicker() {
		// 获取体温日期参数
		bbtDay = getIntent().getStringExtra(BBT_DAY_KEY);

		// A missing or empty day extra falls back to today's date.
		if (TextUtils.isEmpty(bbtDay)) {
			bbtDay = CommonUtils.getTodayDate();
		}

		// 增加提示语
		bbtAlertText = (TextView) findViewById(R.id.bbt_alert_text);
		bbtAlertText.setVisibility(View.VISIBLE);

		helpIcon = (ImageView) findViewById(R.id.help_icon_image);
		helpIcon.setVisibility(View.VISIBLE);
		helpIcon.setOnClickListener(new BbtHelpListener(this));

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new BbtOkListener(this));

		// 体温选择器
		temperaturePicker = (NewNumberPicker) findViewById(R.id.temperature_add_left); // 整数部分
		temperaturePicker.setOnValueChangedListener(new BbtIntChangeListener(
				this));
		// Whole degrees run from 35 to 42 and the decimal picker holds one digit, so the default
		// reading is 36.5.
		temperaturePicker.setMaxValue(42);
		temperaturePicker.setMinValue(35);
		temperaturePicker.setValue(36);

		temperatureDecimalPicker = (NewNumberPicker) findViewById(R.id.temperature_add_right); // 小数部分
		temperatureDecimalPicker
				.setOnValueChangedListener(new BbtDecimalChangeListener(this));
		temperatureDecimalPicker.setMaxValue(9);
		temperatureDecimalPicker.setMinValue(0);
		temperatureDecimalPicker.setValue(5);

		// 为体温controller设置初值(若之前填过则同步)
		try {
			// The saved reading is split on ':' after '.' is replaced, because String.split takes
			// a regex in which '.' matches any character. For example 36.8 becomes 36:8, which
			// sets the pickers to 36 and 8.
			String tempString = StringPrefs.getString(
					activity, "user_today_temperature", "");
			if (!"".equals(tempString) && tempString.contains(".")) {
				String replaceString = tempString.replace(".", ":");
				String[] tempValue = replaceString.split(":");

				if (tempValue != null && tempValue.length > 0) {
					temperaturePicker.setValue(Integer.valueOf(tempValue[0]));
					temperatureDecimalPicker.setValue(Integer
							.valueOf(tempValue[1]));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 内壁厚度选择器
	 */
	private void setupWallThicknessPicker() {

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new WallOkListener(this));

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("内壁厚度");

		// This reuses the temperature pickers for thickness: the whole part runs from 0 to 20 with
		// one decimal digit, starting at 0.0. No saved value is read.
		temperaturePicker = (NewNumberPicker) findViewById(R.id.temperature_add_left); // 整数部分
		temperaturePicker.setOnValueChangedListener(new WallIntChangeListener(
				this));
		temperaturePicker.setMaxValue(20);
		temperaturePicker.setMinValue(0);
		temperaturePicker.setValue(0);

		temperatureDecimalPicker = (NewNumberPicker) findViewById(R.id.temperature_add_right); // 小数部分
		temperatureDecimalPicker
				.setOnValueChangedListener(new WallDecimalChangeListener(this));
		temperatureDecimalPicker.setMaxValue(9);
		temperatureDecimalPicker.setMinValue(0);
		temperatureDecimalPicker.setValue(0);
	}

	/**
	 * 卵泡大小
	 */
	private void setupFollicularPicker(int flag) {

		// okButton
		okButton = (TextView) findViewById(R.id.menstrual_edit_ok);
		okButton.setOnClickListener(new FollicularOkListener(this, flag));

		titleText = (TextView) findViewById(R.id.title_text);

		String followititleString = "";

		// The flag selects both the title and the saved string that preloads the pickers.
		switch (flag) {
		case MODE_LEFT_FOLLICULAR:
			titleText.setText("左卵泡大小");
			followititleString = StringPrefs.getString(this,
					"user_left_follicular", "");
			break;
		case MODE_RIGHT_FOLLICULAR:
			followititleString = StringPrefs.getString(this,
					"user_right_follicular", "");
			titleText.setText("右卵泡大小");
			break;
		}
		String[] followTempString = null;
		// A saved string such as 12-15-18 fills the three pickers in order, and an empty one
		// leaves all three at 1. Each picker spans 1 to 30.
		if (!"".equals(followititleString))
			followTempString = followititleString.split("-");

		follicularLeftPicker = (NewNumberPicker) findViewById(R.id.follicular_add_left);
		follicularLeftPicker.setMaxValue(30);
		follicularLeftPicker.setMinValue(1);

		follicularCenterPicker = (NewNumberPicker) findViewById(R.id.follicular_add_center);
		follicularCenterPicker.setMaxValue(30);
		follicularCenterPicker.setMinValue(1);

		follicularRightPicker = (NewNumberPicker) findViewById(R.id.follicular_add_right);
		follicularRightPicker.setMaxValue(30);
		follicularRightPicker.setMinValue(1);

		if (followTempString != null) {
			follicularLeftPicker.setValue(Integer
					.valueOf(followTempString[0]));
			follicularCenterPicker.setValue(Integer
					.valueOf(followTempString[1]));
			follicularRightPicker.setValue(Integer
					.valueOf(followTempString[2]));
		} else {
			follicularLeftPicker.setValue(1);
			follicularCenterPicker.setValue(1);
			follicularRightPicker.setValue(1);
		}
	}

	private void setupBingliPicker() {
		// The bean is read again from the same intent extra that onCreate already read.
		bingliBean = (BingliPickerBean) getIntent().getSerializableExtra(
				BINGLI_DATA_KEY);

		bingliOkButton = (TextView) findViewById(R.id.bingli_edit_ok);
		((TextView) findViewById(R.id.bingli_edit_cancle))
				.setOnClickListener(new BingliCancelListener(this));
		bingliOkButton.setOnClickListener(new BingliOkListener(this));

		dialogTitle = (TextView) findViewById(R.id.dialog_title);
		pickerTwoLayout = (LinearLayout) findViewById(R.id.picker_two_layout);
		unitOneText = (TextView) findViewById(R.id.picker_one_text);
		unitTwoText = (TextView) findViewById(R.id.picker_two_text);

		pickerOne = (NewNumberPicker) findViewById(R.id.picker_one);
		pickerTwo = (NewNumberPicker) findViewById(R.id.picker_two);

		// A comma list in items1 turns the first picker into labels indexed from 0. select1 is
		// matched by text, and when nothing matches the picker keeps its current value.
		if (!TextUtils.isEmpty(bingliBean.items1)) {
			String[] picker1String = bingliBean.items1.split(",");
			pickerOne.setDisplayedValues(picker1String);
			pickerOne.setMaxValue(picker1String.length - 1);
			pickerOne.setMinValue(0);

			if (!TextUtils.isEmpty(bingliBean.select1)) {
				for (int i = 0; i < picker1String.length; i++) {
					if (bingliBean.select1.equals(picker1String[i])) {
						pickerOne.setValue(i);
						break;
					}
				}
			} else {
				pickerOne.setValue(0);
			}

		} else {

			// Without items1, minval and maxval set a numeric range, and a bound that fails to
			// parse keeps its default of 0 or 1. The start value is select1, else items1Def, else
			// 0, each parsed as a number with 0 used on failure. If either bound is empty, the
			// first picker is not configured.
			if (!TextUtils.isEmpty(bingliBean.minval)
					&& !TextUtils.isEmpty(bingliBean.maxval)) {

				int min = 0;
				int max = 1;

				try {
					min = Integer.valueOf(bingliBean.minval);
					max = Integer.valueOf(bingliBean.maxval);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				pickerOne.setOnValueChangedListener(new BingliValueChangeListener(
						this));
				pickerOne.setMaxValue(max);
				pickerOne.setMinValue(min);

				if (!TextUtils.isEmpty(bingliBean.select1)) {
					int value = 0;
					try {
						value = Integer.valueOf(bingliBean.select1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					pickerOne.setValue(value);
				} else {
					if (!TextUtils.isEmpty(bingliBean.items1Def)) {
						int value = 0;
						try {
							value = Integer.valueOf(bingliBean.items1Def);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						pickerOne.setValue(value);
					} else {
						pickerOne.setValue(0);
					}
				}
			}
		}

		// The second picker appears only when items2 is non-empty. select2 is matched by label,
		// while items2Def is parsed as an index into the list.
		if (!TextUtils.isEmpty(bingliBean.items2)) {
			pickerTwoLayout.setVisibility(View.VISIBLE);
			String[] picker2String = bingliBean.items2.split(",");
			pickerTwo.setDisplayedValues(picker2String);
			pickerTwo.setMaxValue(picker2String.length - 1);
			pickerTwo.setMinValue(0);
			if (!TextUtils.isEmpty(bingliBean.select2)) {
				for (int i = 0; i < picker2String.length; i++) {
					if (bingliBean.select2.equals(picker2String[i])) {
						pickerTwo.setValue(i);
						break;
					}
				}
			} else {
				if (!TextUtils.isEmpty(bingliBean.items2Def)) {
					int value = 0;
					try {
						value = Integer.valueOf(bingliBean.items2Def);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					pickerTwo.setValue(value);
				} else {
					pickerTwo.setValue(0);
				}
			}
		} else {
			pickerTwoLayout.setVisibility(View.GONE);
		}

		// An empty title keeps the layout's title, and an empty unit hides its label.
		if (!TextUtils.isEmpty(bingliBean.title)) {
			dialogTitle.setText(bingliBean.title);
		}

		if (!TextUtils.isEmpty(bingliBean.unit)) {
			unitOneText.setText(bingliBean.unit);
			unitOneText.setVisibility(View.VISIBLE);
		} else {
			unitOneText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bingliBean.unit2)) {
			unitTwoText.setText(bingliBean.unit2);
			unitTwoText.setVisibility(View.VISIBLE);
		} else {
			unitTwoText.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交用户档案
	 * 
	 * @param type
	 *            1:月经天数 2：月经周期 3：月经末日期
	 */
	final void submitUserOrient(int type) {

		// 判断是否登陆
		if (LoginChecker.isLoggedIn((Context) this)) {

			// 判断网络是否链接
			if (!CommonUtils.isNetworkConnected(this)) {
				// Nothing is sent when the user is logged out. With no network, only a toast is
				// shown.
				ToastUtil.show(this,
						getResources().getString(R.string.no_net_connet));
			} else {

				// Message 18 goes to dialogHandler before the request is built. Every type sends
				// the saved access token.
				dialogHandler.sendEmptyMessage(18);

				HashMap<String, String> requestParam = new HashMap<String, String>();
				requestParam.put("accesstoken",
						UserPrefs.getString(activity,
								"user_accesstoken", ""));

				int regularFlag = 1;

				// Types 1 and 2 send the regular flag as 1 only when the saved min and max are
				// equal; min 4 and max 6 send 0. Both types also send the count and both bounds.
				// Type 3 sends the last date converted by CommonUtils.toServerDate, and any other
				// type sends only the token.
				switch (type) {
				case 1:

					// 月经天数
					int menMinDays = UserPrefs.getMenstDayMin(activity);
					int menMaxDays = UserPrefs.getMenstDayMax(activity);
					if (menMaxDays != menMinDays) {
						regularFlag = 0;
					}

					requestParam.put("menst_day_count_regular", "" + regularFlag);
					requestParam.put("menst_day_count", ""
							+ UserPrefs.getMenstDayCount(activity));
					requestParam.put("menst_day_count_min", "" + menMinDays);
					requestParam.put("menst_day_count_max", "" + menMaxDays);
					break;
				case 2:

					// 月经周期
					int cycleMinDays = UserPrefs.getMenstCycleMin(activity);
					int cycleMaxDays = UserPrefs.getMenstCycleMax(activity);
					if (cycleMaxDays != cycleMinDays) {
						regularFlag = 0;
					}

					requestParam.put("menst_cycle_regular", "" + regularFlag);
					requestParam.put("menst_cycle_days", ""
							+ UserPrefs.getMenstCycleDays(activity));
					requestParam.put("menst_cycle_min", "" + cycleMinDays);
					requestParam.put("menst_cycle_max", "" + cycleMaxDays);
					break;
				case 3:

					// 末月经日期
					requestParam
							.put("menst_last_date", ""
									+ CommonUtils.toServerDate(UserPrefs
											.getMenstLastDate(activity)));
					break;
				}

				// The result goes to OrientUpdateCallback, which holds this activity.
				String url = "api/v1/user/updateOrient";
				HttpRequest.request(BaseFeed.class,
						activity, HttpRequest.buildUrl(url),
						requestParam, new OrientUpdateCallback(this));
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	final int getDaysInMonth(int year, int month) {
		// MM is the 1-based month, matching the month picker, so month 2 of a leap year gives 29.
		// When parsing fails, the calendar keeps the current time and the current month's length
		// is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = format.parse(year + "/" + month);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return calendar.getActualMaximum(Calendar.DATE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A touch whose raw Y lies more than 50dp above screenHeight minus bottomOffset counts as
		// outside the dialog. With a height of 1920, an offset of 800 and 150px for 50dp, the line
		// sits at 970, so a touch at 900 notifies sListener and closes with push_bottom_out.
		if (event.getRawY() < (screenHeight - bottomOffset)
				- CommonUtils.dip2px(activity, 50.0F)) {
			if (sListener != null) {
				sListener.onDismiss();
			}
			finish();
			activity.overridePendingTransition(0, R.anim.push_bottom_out);
		}
		// Returns true for every touch, so no touch event passes on from this activity.
		return true;
	}

	/**
	 * Replaces the shared static callback for all later instances.
	 */
	public static void setDialogCallback(DialogCallback callback) {
		sListener = callback;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session, which onPause pairs with its own call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The exit transition is set before super.onDestroy runs.
		activity.overridePendingTransition(0, R.anim.push_top_out);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passes this activity to HttpRequest.cancelAll after super.onStop, which ties the
		// cancelling of its requests to the dialog leaving the screen.
		HttpRequest.cancelAll(this, this);
	}

	/**
	 * Callback for the caller. The outside-touch dismissal calls onDismiss, and onDateChosen
	 * carries a date type code together with the date text.
	 */
	public interface DialogCallback {
		public void onDateChosen(int type, String date);

		public void onDismiss();
	}
}
