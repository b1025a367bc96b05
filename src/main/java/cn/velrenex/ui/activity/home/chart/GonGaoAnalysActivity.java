/*
 * Charts the user's 宫高 records, rates today's record against a per-week range table, and lets the
 * user add or edit records and the pre-pregnancy value through picker dialogs. doSetupViews
 * applies the full-screen state and wires the chart, scroll view and drift marker to this activity
 * as listener. It then fills the picker lists and runs refreshAnalysis before loadChartData. Chart
 * position changes reach onPositionChanged, which sets selectedItem for the click handlers and
 * saveRecord. A dialog confirm writes the database and reruns refreshAnalysis; saving a record
 * also reloads the chart.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.AnalyseDoubleDialog;
import cn.velrenex.view.dialog.EditTextsDialog;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.IntPair;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GonGaoAnalysActivity extends BaseTSwipActivity implements PositionListener,AnimationListener{

	 @Bind(R.id.top_liner)
     FrameLayout top_liner;

	 @Bind(R.id.ll_analy)
	 LinearLayout ll_analy;

	 @Bind(R.id.v_line)
	 LineView vLine;

	 @Bind(R.id.horizontalScrollView)
	 ChartHorzontalScrillView horizontalScrollView;

	 @Bind(R.id.cooord_view)
	 CoordinateView cooord_view;

	 @Bind(R.id.driftview)
	 DriftView driftview;

	 @Bind(R.id.pop_text)
	 TextView pop_text;

	 @Bind(R.id.ll_pop)
	 LinearLayout ll_pop;

	 @Bind(R.id.tv_tiwen_detail)
	 TextView tv_tiwen_detail;

	 @Bind(R.id.ll_three)
	 LinearLayout ll_three;
	 /**
	  * chartItems and values arrive together from getChartData in loadChartData, and positions
	  * reported to onPositionChanged index into chartItems.
	  */
	 private ArrayList<ChartItem> chartItems;
	 private ArrayList<Float> values;
	 /**
	  * The item last set by onPositionChanged; saveRecord and the ll_pop and ll_one clicks act
	  * only when it is non-null and has a non-empty date.
	  */
	 private ChartItem selectedItem;
	 /**
	  * Option lists for the two wheels of AnalyseDoubleDialog, built in doSetupViews before any
	  * dialog can be opened.
	  */
	 private ArrayList<String> leftOptions;
	 private ArrayList<String> rightOptions;
	 /**
	  * Set by refreshAnalysis when today's record got a rating; doSetupViews reads it for ll_analy
	  * visibility, and onPositionChanged rates a point only when it is true.
	  */
	 private boolean hasAnalysis = false;
	@Bind(R.id.chart_round_bar)
	 ChartRoundBar chart_round_bar;
	@Bind(R.id.tv_one_t)
	TextView tv_one_t;
	@Bind(R.id.tv_two_t)
	TextView tv_two_t;
	@Bind(R.id.tv_three_t)
	TextView tv_three_t;
	@Bind(R.id.jiankang_content)
	TextView jiankang_content;
	@Bind(R.id.wenxi_content)
	TextView wenxi_content;
	/**
	 * Today's record value, or the placeholder 未记录 when none exists, as set by refreshAnalysis.
	 */
	private String latestValue;
	@Bind(R.id.xuanzhuan)
	TextView xuanzhuan;
	/**
	 * Static, so the value outlives this instance; doSetupViews on a later instance reads it to
	 * choose the full-screen or normal layout.
	 */
	private static boolean isFullScreen =false;
	@Bind(R.id.v_gray_line)
	View v_gray_line;
	/**
	 * Shown only from week 20 on, the first week covered by standardRanges below.
	 */
	@Bind(R.id.ll_standard) LinearLayout ll_standard;
	// 标准数据
	String[] standardRanges = {
		"16-20.5",
		"17-21.5",
		"18-22.5",
		"19-23.5",
		"20-24.5",
		"21-25.5",
		"21.5-26.5",
		"22.5-27.5",
		"23-28.5",
		"23.5-29.5",
		"24-30.5",
		"25-31.5",
		"26-32.5",
		"27-33.5",
		"27.5-34",
		"28.5-35.5",
		"29-36.5",
		"29.5-37.5",
		"30.5-38.5",
		"31-38.5",
		"32-35.5"
	};


	@Override
	@SuppressWarnings("unchecked")
	protected void initViews() {
		doSetupViews();
		
	}

	/**
	 * Advice texts that refreshAnalysis uses in pairs: entries 0 and 1 for 偏高, 2 and 3 for 偏低, and
	 * 4 and 5 for 正常 or any other rating.
	 */
	String [] strings={"有些准妈妈测量出来的宫高腹围超出了孕妇同孕周标准太多，那么这时候准妈妈就要注意了，长期宫高腹围过大可能是胎儿过大、羊水过多等可能，会引起水肿。在妊娠期间水肿是正常的现象，但是也可能是准妈妈患有妊娠糖尿病。因此，发现宫高腹围超过了孕妇同孕周宫高腹围标准，最好到专业的医院做全面的检查，确保胎儿和自己的身体健康，如果患有妊娠糖尿病，要及时治疗。","专家指出，受到各种因素的影响，准妈妈腹围和宫高的增长速度都会和标准发生一定的差异，而以下五个原因是影响孕妇宫高和腹围数值的主要因素，当测量出来的宫高和腹围数值跟标准有较大偏差，面诊的时候，医生通常都会结合准妈妈这些情况来分析测量出的数值是否正确。\n" +
			"　　① 准妈妈怀孕前的胖瘦程度会影响到孕期的宫高、腹围数值；\n" +
			"　　② 妊娠期间，由于营养过剩，准妈妈孕期体重增加过快，孕期肥胖也会使得测量出来的数字和孕妇宫高腹围标准存在偏差；\n" +
			"　　③ 对于出现严重妊娠反应的准妈妈来说，孕早期腹围的增加速度会相对较慢；\n" +
			"　　④ 怀有多胞胎的准妈妈，腹围数值也会比孕妇宫高腹围标准高出较多；\n" +
			"　　⑤ 有些腹围增加速度过快的准妈妈，是由于体内出现了明显的水钠潴留或羊水急性增长。",
			"有些准妈妈在孕检的过程中会发现自己的宫高腹围数值比孕妇同孕周标准的数值小，这个时候，需要结合准妈妈自身的情况来分析是否是一种正常的现象。有些准妈妈孕前体型较瘦、或是运动员，或者工作需要较大的腰部力量，导致腹部有了肌肉，这类孕妇宫高腹围的增加速度往往比正常的孕妇要慢很多。但是，为了防止宝宝发育不良，准妈妈发现自己测量出来的结果和标准差太多，还是要找专业的医师做全面的检查。",
			"专家指出，受到各种因素的影响，准妈妈腹围和宫高的增长速度都会和标准发生一定的差异，而以下五个原因是影响孕妇宫高和腹围数值的主要因素，当测量出来的宫高和腹围数值跟标准有较大偏差，面诊的时候，医生通常都会结合准妈妈这些情况来分析测量出的数值是否正确。\n" +
					"　　① 准妈妈怀孕前的胖瘦程度会影响到孕期的宫高、腹围数值；\n" +
					"　　② 妊娠期间，由于营养不良，准妈妈孕期体重增加过慢，孕期肥胖也会使得测量出来的数字和标准存在偏差；\n" +
					"　　③ 对于出现严重妊娠反应的准妈妈来说，孕早期腹围的增加速度会相对较慢。\n",
			"妊娠五个月后，每次产检的时候，医生都会帮准妈妈测量宫高，测量出来的结果以厘米计算。测量完毕后，会把该孕妇测量出来的宫高腹围值和孕妇宫高腹围标准做对比，一来可以判断出胎龄，二来可以判断出胎儿是发育正常、发育过小，还是发育过大。\n",
			"妊娠20-24周之间，准妈妈的宫高增长的速度是最快的，而到了妊娠34周，准妈妈宫高的增长速度就开始变慢。准妈妈子宫内羊水过多或者是怀多胞胎都会导致宫高增长过快。反之，准妈妈的宫高如果较正常值少太多，这时候就要结合准妈妈孕前的体型、宫高腹围来判断胎儿是否发育迟缓。准妈妈从妊娠20周开始，四周测量一次宫高和腹围；而到了妊娠28周，则两周就要测量一次宫高腹围；妊娠36周后，每周都必须测量一次宫高腹围。\n"
			};

	private void doSetupViews() {

		setTopTitle("宫高分析");
		setRightText("所有记录");

		// In full screen the title bar and gray line are hidden, the analysis panel too if it has
		// a rating, and the toggle shows the exit icon.
		if(isFullScreen){
			enterFullScreen();
			top_liner.setVisibility(View.GONE);
			if(hasAnalysis){
				ll_analy.setVisibility(View.GONE);
			}
			v_gray_line.setVisibility(View.GONE);
			xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);
		}else{
			exitFullScreen();
			xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
			v_gray_line.setVisibility(View.VISIBLE);
			top_liner.setVisibility(View.VISIBLE);
			if(hasAnalysis){
				ll_analy.setVisibility(View.VISIBLE);
			}
		}
		// The chart line gets the drift marker and coordinate view to drive, and this activity is
		// registered as listener on both the chart line and the scroll view.
		vLine.setDriftView(driftview);
		vLine.setTextChangeLiner(this);
		vLine.setCoordView(cooord_view);
		horizontalScrollView.setScrollViewListener(this);
		// getWholeWeeks is given seconds here, hence the division of the millisecond clock by
		// 1000.
		long now=System.currentTimeMillis()/1000;
		int wholeWeeks = AppUtil.getWholeWeeks(now, context);
		if(wholeWeeks>=20){
			ll_standard.setVisibility(View.VISIBLE);
		}else{
			ll_standard.setVisibility(View.GONE);
		}

		long dateTimestamp = AppUtil.getDueDateTimestamp(context);
		long expectedEndTime = AppUtil.getExpectedEndTime(context);

		vLine.setPregnancyData(dateTimestamp, expectedEndTime);

		//下拉框
		leftOptions = UserUtil.buildRange10To40();
		rightOptions = UserUtil.buildDecimalTenths();
		// refreshAnalysis runs first so hasAnalysis is already set when loadChartData selects the
		// last point; otherwise that point would not be rated.
		refreshAnalysis();
		loadChartData();

		// scrollToSelected is posted 100 ms later on this thread, after loadChartData has filled
		// chartItems.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollToSelected();
			}
		}, 100);
		String rangTiwen= UserPrefs2.getStringPref(context, "pre_pregnancy_gonggao","");
		// With no stored pre-pregnancy value a one-field dialog asks for it, and confirming reruns
		// refreshAnalysis so tv_two_t and the change value are recomputed from the preference.
		if(TextUtils.isEmpty(rangTiwen)){
			EditTextsDialog userinfoTiwenDialog=new EditTextsDialog(context, 2) {

				@Override
				public void onCancel() {
					dismiss();
				}

				@Override
				public void onConfirm() {
					refreshAnalysis();
					dismiss();
				}
			};
			userinfoTiwenDialog.setTitleText("孕前宫高 cm");
			userinfoTiwenDialog.setSelectTwoName("孕前宫高");
			userinfoTiwenDialog.setOneVisible(false);

			userinfoTiwenDialog.show();
		}
	}

	/**
	 * Scrolls to chartItems.size() times the item width, the x just past the last item, to bring
	 * the newest points into view.
	 */
	private void scrollToSelected() {
		horizontalScrollView.scrollTo(chartItems.size()* ChartUtil.getItemWidth(context),0);
	}

	/**
	 * getChartData returns an Object array holding the value list in slot 0 and the item list in
	 * slot 1; both go to the chart, then the last item is selected so the popup shows the newest
	 * point.
	 */
	private void loadChartData() {
		Object[] datas = NewMenstUtil.getChartData(context, BaseChartView.ChartType.GONGGAO);
		values = (ArrayList<Float>)datas[0];
		chartItems = (ArrayList<ChartItem>)datas[1];
		vLine.setDataList(values, chartItems, BaseChartView.ChartType.GONGGAO);
		// With no items, onPositionChanged is not called and the popup and selectedItem keep their
		// previous state.
		if(!AppUtil.isEmpty(chartItems)){
			onPositionChanged(chartItems.size()-1);
		}
	}

	/**
	 * Rebuilds the summary panel from today's record and the stored pre-pregnancy value. Example:
	 * in week 25 the range is standardRanges[5], "21-25.5"; a record of 26 exceeds 25.5 and is
	 * rated 偏高, and with a pre-pregnancy value of 20 the ring shows 6cm.
	 */
	private void refreshAnalysis() {
		// 图表右边的“最近记录”读取的是当天的宫高记录
		List<DailyRecord> gongGaoRecordList = DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), 27);
		// Reset on every call so a record that no longer exists does not leave an old value on
		// screen.
		latestValue ="";
		if(!AppUtil.isEmpty(gongGaoRecordList)){
			DailyRecord record =gongGaoRecordList.get(0);
			latestValue=record.getVal();
		}

		String riskTw = UserPrefs2.getStringPref(context, "pre_pregnancy_gonggao", "");
        String stand="";
        float bbb=0;
		// 根据当前宫高判断最近记录是否在正常范围内
		if(!TextUtils.isEmpty(latestValue)) {
			float value=0;
			value = Float.parseFloat(latestValue);
			bbb=value;
			// 根据当前孕周计算周标准
			long now=System.currentTimeMillis()/1000;
			int wholeWeeks = AppUtil.getWholeWeeks(now, context);
			// Outside weeks 20 to 40 no range applies, stand stays empty and the analysis panel is
			// hidden.
			if(wholeWeeks>=20&&wholeWeeks-20<standardRanges.length){
				// The index is the week minus 20, so week 20 reads the first range and week 40 the
				// last of the 21 entries.
				String[] split = standardRanges[wholeWeeks-20].split("\\-");
				if(split.length==2){
					try {
						// split[0] is the lower bound and split[1] the upper bound. A value
						// equal to either bound counts as 正常.
						float max = Float.parseFloat(split[0]);
						float mix = Float.parseFloat(split[1]);
						if(value>=max&&value<=mix){
							stand="正常";
						}else if(value<max){
							stand="偏低";
						}else if(value>mix){
							stand="偏高";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
		else{
			bbb=0;
			latestValue = "未记录";
		}
		// The cm suffix is added only to a real value, never to the 未记录 placeholder.
		tv_one_t.setText(latestValue.equals("未记录")?latestValue:latestValue+"cm");
		// Shows the pre-pregnancy value with cm, or the prompt 填写 when none is stored.
		tv_two_t.setText(!TextUtils.isEmpty(riskTw)?riskTw+"cm":"填写");
		// A rating exists only with a record, a week from 20 to 40 and a range that parsed;
		// ll_three becomes INVISIBLE rather than GONE, so it keeps its space.
		if(!TextUtils.isEmpty(stand)){
			hasAnalysis = true;
			ll_analy.setVisibility(View.VISIBLE);
			ll_three.setVisibility(View.VISIBLE);
			tv_three_t.setText(stand.equals("未知")?stand:stand);

		}else{
			hasAnalysis = false;
			ll_analy.setVisibility(View.GONE);
			ll_three.setVisibility(View.INVISIBLE);
		}
		//算进步
		String jinbu="未记录";
		// The change is computed only for a positive record with a stored pre-pregnancy value.
		// Example: 26 minus 20.5 is 5.5, which #.## formats as 5.5 and the ring shows as 5.5cm.
		if(bbb>0&&!TextUtils.isEmpty(riskTw)){
			float dou = bbb-Float.parseFloat(riskTw);
			DecimalFormat d=new DecimalFormat("#.##");
			jinbu=d.format(dou);
		}

		chart_round_bar.setDate(ChartRoundBar.RoundType.PALACEHEIGHT, !jinbu.equals("未记录")?jinbu+"cm":jinbu);
		// Without a rating the advice texts are not rewritten; the panel is hidden instead.
		if(hasAnalysis){
			switch (stand){
				case"正常":
					jiankang_content.setText(strings[4]);
					wenxi_content.setText(strings[5]);
					break;
				case"偏低":
					jiankang_content.setText(strings[2]);
					wenxi_content.setText(strings[3]);
					break;
				case"偏高":
					jiankang_content.setText(strings[0]);
					wenxi_content.setText(strings[1]);
					break;
				default:
					jiankang_content.setText(strings[4]);
					wenxi_content.setText(strings[5]);
					break;
			}
		}

	}


	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_gonggao_analys;
	}

	@Override
	protected boolean isSwipeEnable() {
		return false;
	}

	@Override
	protected View getHeaderView() {
		return null;
	}

	@Override
	protected void readExtras(Bundle extras) {
		
	}


	/**
	 * In full screen, Back only returns to portrait and consumes the key; otherwise the default
	 * handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFullScreen){
				isFullScreen = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onEventComming(HaoEvent event) {}
	/**
	 * A recorded point shows its value on the highlighted background and, when hasAnalysis is set,
	 * a rating. An unrecorded point shows 添加 on the gray background and hides the rating. position
	 * must be a valid index into chartItems.
	 */
	@Override
	public void onPositionChanged(int position) {
		// For an empty list the popup shows 添加 and selectedItem is left unchanged.
		if(AppUtil.isEmpty(chartItems)){
			ll_pop.setBackgroundResource(R.drawable.corners_gary);
			pop_text.setText("添加");
			return;
		}
		String valueStr = "添加";
		selectedItem = chartItems.get(position);
		if(chartItems.get(position).isRecorded && !TextUtils.isEmpty(chartItems.get(position).value)){
			ll_pop.setBackgroundResource(R.drawable.cornose);
			valueStr = chartItems.get(position).value;
			if(hasAnalysis){
				// 根据当前孕周计算周标准
				String stand="";
				// Unlike refreshAnalysis, the week comes from the point's own timestamp, so each
				// point is rated against the range for its own week.
				int wholeWeeks = AppUtil.getWholeWeeks(chartItems.get(position).timestamp, context);
				if(wholeWeeks>=20&&wholeWeeks-20<standardRanges.length){
					String[] split = standardRanges[wholeWeeks-20].split("\\-");
					if(split.length==2){
						try {
							float value = Float.parseFloat(chartItems.get(position).value);
							float max = Float.parseFloat(split[0]);
							float mix = Float.parseFloat(split[1]);
							if(value>=max&&value<=mix){
								stand="正常";
							}else if(value<max){
								stand="偏低";
							}else if(value>mix){
								stand="偏高";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// When no rating results, tv_tiwen_detail keeps its previous visibility
						// and text.
						if(!TextUtils.isEmpty(stand)){
							tv_tiwen_detail.setVisibility(View.VISIBLE);
							tv_tiwen_detail.setText(stand);
						}
					}
				}

			}

		}else{
			tv_tiwen_detail.setVisibility(View.GONE);
			ll_pop.setBackgroundResource(R.drawable.corners_gary);
		}
		pop_text.setText(valueStr);
	}


	@Override
	public void onBoundsChanged(int l, int t, int oldl, int oldt) {
		if(driftview!=null){
			// The drift marker follows the scroll view's new left offset l.
			vLine.moveScroll(l,driftview);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visibile) {
		if(driftview!=null){
			// On any visibility change, whatever the flag, the drift marker is moved with a fixed
			// position of -100.
			vLine.moveScroll(-100.0f,driftview);
		}
	}

	@Override
	public void onProgress(float progress) {
		// Snaps to an item edge: if progress lies past startX plus width of the item returned by
		// getCoordinate, the scroll animates to endX, if before, to startX. Exactly at that sum
		// nothing is scheduled.
		ChartCoordinate coordinatec = vLine.getCoordinate(progress);
		if(coordinatec==null)return;
		float position =coordinatec.startX;
		float wid = coordinatec.width;
		if(progress>position+wid){
			float x =coordinatec.endX;
			scheduleScroll(x, progress);
		}else if(progress<position+wid){
			scheduleScroll(position, progress);
		}
	}

	/**
	 * Posts one animation step 20 ms ahead, with the current x in first and the target in second,
	 * both cut to int. Example: from 100 to 112 the steps go 105, 110 and 112, then a last
	 * scrollTo at 112. A target of 0 returns without posting.
	 */
	public void scheduleScroll(float x,float currentx){
		if(x==0.0f)return;
		Message till = new Message();
		IntPair tillPair = new IntPair();
		tillPair.second = (int)x;
		tillPair.first = (int)currentx;
		till.obj = tillPair;
		till.what = 1;
		scrollHandler.sendMessageDelayed(till, 20);
	}

	/**
	 * Created during construction with the no-argument Handler constructor, so the steps run on
	 * the constructing thread's looper.
	 */
	Handler scrollHandler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(msg.what ==1){
				IntPair pair = (IntPair)msg.obj;
				if(pair ==null)return;
				int x =pair.second;
				int currentx = pair.first;
				if(currentx==x){
					horizontalScrollView.scrollTo(currentx, 0);
					return;
				}
				if(x>currentx){
					currentx +=5;
					currentx = currentx>=x?x:currentx;
				}else{
					currentx -=5;
					// Moving left, the step is clamped so it never goes below the target x.
					currentx = x>=currentx?x:currentx;
				}
				horizontalScrollView.scrollTo(currentx, 0);
				scheduleScroll(x, currentx);
			}
		}
	};

	@OnClick({R.id.right_btn2, R.id.ll_two, R.id.ll_one, R.id.help_ico, R.id.left_btn,R.id.xuanzhuan,R.id.ll_pop})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn2:
			// Opens the record list for the same record type 27 that refreshAnalysis and
			// saveRecord use.
			startActivity(new Intent(context, AllMensesData.class).putExtra(AllMensesData.CHART_TYPE_KEY, 27));
			break;
			// The toggle only flips isFullScreen and requests an orientation; the full-screen
			// layout itself is applied by doSetupViews, which reads the flag.
			case R.id.xuanzhuan:
				if(isFullScreen){
					isFullScreen = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					isFullScreen = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;
			// ll_pop edits the selected point's own date, while ll_one (LastBod true) writes
			// today's record; both still need a selected item with a date.
			case R.id.ll_pop:
				if(selectedItem!=null){
				if(!TextUtils.isEmpty(selectedItem.date)){
					showAnalyseDialog(selectedItem.value, AnalyseDoubleDialog.AnalyseType.GONGGAO, 2, false);
				}
			}
			break;
			case R.id.ll_one:
			if(selectedItem!=null){
				if(!TextUtils.isEmpty(selectedItem.date)){
					showAnalyseDialog(selectedItem.value, AnalyseDoubleDialog.AnalyseType.GONGGAO, 2, true);
				}
			}
			break;
			case R.id.ll_two:
				// Mode 1 opens the dialog prefilled from the stored pre-pregnancy value.
				String rangTiwen= UserPrefs2.getStringPref(context, "pre_pregnancy_gonggao","");
				showAnalyseDialog(rangTiwen, AnalyseDoubleDialog.AnalyseType.GONGGAO, 1, false);
			break;
			case R.id.help_ico:
					startActivity(new Intent(this, BaseH5Activity.class).
							putExtra(BaseH5Activity.EXTRA_URL,
									"https://help.example/helper/gongao.html"));
				break;
			case R.id.left_btn:
				// In full screen the back button leaves full screen like the Back key; otherwise
				// it closes the screen.
				if(isFullScreen){
					isFullScreen = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					finish();
				}
				break;
		}
	}

	/**
	 * which = 2 saves a daily record for the selected point, or for today with LastBod. which = 1
	 * stores the pre-pregnancy value. Either way the analysis is refreshed before dismissing.
	 */
	private void showAnalyseDialog(String value,AnalyseDoubleDialog.AnalyseType type, final int which, final boolean LastBod) {
		// Without a value the pickers start from 20 and 0; otherwise the two numbers come from
		// ChartUtil.splitValue.
		int left = 20;
		int right = 0;
		if(!TextUtils.isEmpty(value)){
			int[] leftAndRight = ChartUtil.splitValue(value);
			left = leftAndRight[0];
			right = leftAndRight[1];
		}
		// The left number is shifted down by 10 before becoming the left selection, so the default
		// 20 is passed as 10.
		left-=10;
		AnalyseDoubleDialog dialog = new AnalyseDoubleDialog(context, type, leftOptions, rightOptions, left, right, true) {

			@Override
			public void onConfirm(String value) {
				switch (which) {
				case 2:
					saveRecord(value, 27, "gonggao", LastBod);
					break;
				case 1:
					NewMenstUtil.savePreYunData(dialogContext, NewMenstUtil.PREYUNDATA.YUNQIAN_GONGGAO,value);
					UserPrefs2.putStringPref(dialogContext,"pre_pregnancy_gonggao",value);
					break;
				}
				refreshAnalysis();
				dismiss();
			}

			@Override
			public void onLeftClick() {
				dismiss();
			}
		};
		dialog.setTitle("宫高cm");
		dialog.show();
	}

	/**
	 * Stores value as the one record of this type for the chosen date, updating an existing record
	 * or building a new one. It then sets HyCalendarActivity.isRefresh and reloads the chart, and
	 * when online uploads the first record stored for that date. Without a selected item that has
	 * a date, nothing happens.
	 */
	private void saveRecord(String value, int type, String kind,boolean isLastBol) {
		if(selectedItem!=null){
			if(!TextUtils.isEmpty(selectedItem.date)){
				String date = isLastBol ? AppUtil.getCurrentDate() : selectedItem.date;
				List<DailyRecord> dailyRecords;
				// isLastBol switches the lookup, a new record's date and the upload to today's date.
				if(isLastBol){
					dailyRecords =DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), type);
				}else{
					dailyRecords =DailyRecordDb.queryRecords(context, selectedItem.date, type);
				}
				if(!AppUtil.isEmpty(dailyRecords)){
					DailyRecord dailyRecord =dailyRecords.get(0);
					// Every edit takes a fresh id from getRecordId and clears server_id.
					dailyRecord.setRecord_id(DailyRecordDb.getRecordId(context, kind));
					dailyRecord.setVal(value);
					dailyRecord.setServer_id("");
					// When duplicates exist, all are deleted and only the first, now carrying the
					// new value, is inserted again.
					if(dailyRecords.size()>1){
						DailyRecordDb.deleteRecords(context, dailyRecords);
						DailyRecordDb.insertRecord(context, dailyRecord);
					}else{
						DailyRecordDb.updateRecord(context, dailyRecord);
					}
				}else{
					DailyRecord dailyRecord =new DailyRecord();
					dailyRecord.setVal(value);
					dailyRecord.setType(type);
					dailyRecord.setRecord_id(DailyRecordDb.getRecordId(context, kind));
					// For a date with three dash-separated parts, year_mouth keeps the first two
					// joined by a dash; any other shape leaves it unset.
					String[] split = date.split("-");
					if(split!=null&&split.length==3){
						StringBuffer year_mouthBuffer=new StringBuffer();
						year_mouthBuffer.append(split[0]);
						year_mouthBuffer.append("-");
						year_mouthBuffer.append(split[1]);
						dailyRecord.setYear_mouth(year_mouthBuffer.toString());
					}
					dailyRecord.setRecord_date(date);
					dailyRecord.setUser_id(UserPrefs2.getStringPref(context, "user_id", ""));
					DailyRecordDb.insertRecord(context, dailyRecord);
				}
				HyCalendarActivity.isRefresh = true;
				if(!TextUtils.isEmpty(value)){
					pop_text.setText(value);
					// loadChartData selects the last point again, so selectedItem and the popup
					// end on the newest item rather than the one just edited.
					loadChartData();
				}
				//是否有网 有网直接上传
				if (AppUtil.isNetworkAvailable(context)) {
					//单条上传
					List<DailyRecord> dailyRecords1 = DailyRecordDb.queryRecords(context, date, type);
					// Duplicates for the date are collapsed to the first record, and only that one
					// record is uploaded.
					if (!AppUtil.isEmpty(dailyRecords1)) {
						List<DailyRecord> dailyRecord_upload = new ArrayList<>();
						dailyRecord_upload.add(dailyRecords1.get(0));
						if(dailyRecords1.size()>1){
							DailyRecordDb.deleteRecords(activity, dailyRecords1);
							DailyRecordDb.insertRecord(activity, dailyRecords1.get(0));
							CalendarSyncUtil.uploadRecords(activity, dailyRecord_upload);
						}else {
							CalendarSyncUtil.uploadRecords(activity, dailyRecord_upload);
						}

					}
				}
				return;
			}
		}
	}

}
