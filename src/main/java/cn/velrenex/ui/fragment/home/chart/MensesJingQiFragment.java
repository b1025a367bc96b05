/*
 * Shows a bar chart of menstrual period lengths together with the average, shortest and longest
 * lengths and matching advice text, all computed from the shared list CalendarCycleUtil.menstList.
 * initView calls onFirstShow, which sets the labels and shows or hides the header rows from the
 * static MensesAnalyFragment.fullScreen flag. It then passes the screen width to the bar view and
 * calls buildChartData. buildBarData must run first: it fills the item lists and the total and
 * extreme fields, and drawBars and updateSummary then read them. The rotate button flips the same
 * static flag and requests the opposite screen orientation.
 */
package cn.velrenex.ui.fragment.home.chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.widget.chart.BarView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the menstrual-length chart and summary. Totals and extremes live in fields and are reset
 * each time the chart data is built.
 */
public class MensesJingQiFragment extends BaseHaoFragment {

  @Bind(R.id.bar_view) BarView barView;
  @Bind(R.id.zhouqi) LinearLayout zhouqi;
  @Bind(R.id.jingqi) LinearLayout jingqi;
  @Bind(R.id.cooord_view) CoordinateView cooordView;
  @Bind(R.id.average_number) TextView averageNumber;
  @Bind(R.id.long_number) TextView longNumber;
  @Bind(R.id.short_number) TextView shortNumber;
  @Bind(R.id.top_one_linear) LinearLayout topOneLinear;
  @Bind(R.id.top_two_linear) LinearLayout topTwoLinear;
  @Bind(R.id.gray_view) View grayView;
  @Bind(R.id.xuanzhuan) View xuanzhuan;
  @Bind(R.id.pj_zhouqi) TextView pjZhouqi;
  @Bind(R.id.zd_zhouqi) TextView zdZhouqi;
  @Bind(R.id.zc_zhouqi) TextView zcZhouqi;
  @Bind(R.id.horizontalScrollView) HorizontalScrollView horizontalScrollView;
  @Bind(R.id.jiankang) TextView jiankang;
  @Bind(R.id.jiankang_caontent) TextView jiankangCaontent;
  @Bind(R.id.jianyi) TextView jianyi;
  @Bind(R.id.jianyi_caontent) TextView jianyiCaontent;
  /**
   * intervalItems and intervalValues hold the gap after each cycle; dateItems and dayValues hold
   * each period's length.
   */
  ArrayList<AssemblyData> intervalItems = new ArrayList<>();
  ArrayList<AssemblyData> dateItems = new ArrayList<>();
  ArrayList<Integer> intervalValues = new ArrayList<>();
  ArrayList<Integer> dayValues = new ArrayList<>();
  private int spareCounter = 0;
  private int longestDays = 0;
  private int shortestDays = 0;
  private int spareFlag = 0;
  private int longestInterval = 0;
  private int shortestInterval = 0;
  private int totalDays = 0;
  private int totalInterval = 0;
  /**
   * Static, so it is shared by every instance; newInstance sets it and onDestroyView clears it
   * only while it still matches this fragment's activity.
   */
  public static Activity activity;
  List<CalMenstDB> menstList;
  private final String textOne = "月经经期就是大姨妈一次月经持续的时间。一般人一般持续的时间2-7天。月经来潮的持续时间一般为3-7天，出血量在100毫升之内，以第2-3天为最多。月经血一般呈暗红色，不凝固。";
  private final String textTwo = "1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n2、不要吃生冷、酸辣等刺激性食物，多饮开水。";
  private final String textThree = "正值生育年龄的女性，如果长期处于压力下，会抑制脑下垂体的功能，使卵巢不再分泌女性荷尔蒙及不排卵，月经就会开始紊乱。同样，长期的心情压抑、生闷气或情绪不佳，也会影响到月经。";
  private final String textFour = "1.缓解精神压力，可从事一些全身运动，如游泳，跑步，每周进行一至二次，每次30分钟。 \n2.多食用一些有减压作用的菜肴，如香蕉、卷心菜、土豆、虾、巧克力、火腿、玉米、西红柿等。";
  private final String textFive = "如果月经的出血天数大于等于8天，为出血时间过长，引起经期过长的原因可能子宫出血不规则、月经频繁、月经淋漓不尽。有的女性虽然月经周期正常，但在月经来潮之前已有数天少量出血，颜色往往发暗，月经来潮数天后又淋漓不尽，月经前后可持续出血十多天。";
  private final String textSix = "假如出现月经时间长的女性朋友，建议尽量抽出时间去医院接受一下检查，确认一下您的身体健康。";

  public MensesJingQiFragment() {

  }

  public static MensesJingQiFragment newInstance(Activity act) {
    MensesJingQiFragment jingqiFragment = new MensesJingQiFragment();
    activity = act;
    return jingqiFragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_mensesanaly_layout;
  }

  @Override protected void initView() {
    onFirstShow();
  }

  @Override protected View getTargetView() {
    return null;
  }

  @Override protected void loadData() {
  }

  @Override protected void onVisible() {

  }

  @Override protected void onInvisible() {

  }

  @Override protected void handleEvent(HaoEvent haoEvent) {

  }

  @Override protected boolean useEventBus() {
    return false;
  }

  private void onFirstShow() {
    pjZhouqi.setText("平均经期");
    zdZhouqi.setText("最短经期");
    zcZhouqi.setText("最长经期");
    // The flag lives on MensesAnalyFragment and is static, so this follows whatever the rotate
    // button last stored.
    if (MensesAnalyFragment.fullScreen) {
      grayView.setVisibility(View.GONE);
      topTwoLinear.setVisibility(View.GONE);
      topOneLinear.setVisibility(View.GONE);
    } else {
      grayView.setVisibility(View.VISIBLE);
      topTwoLinear.setVisibility(View.VISIBLE);
      topOneLinear.setVisibility(View.VISIBLE);
    }
    int[] screen = CommonUtils.getScreenSize(getActivity());
    // The width is applied only when getScreenSize returns exactly two values.
    if (screen.length == 2) {
      barView.setScreenWith(screen[0]);
    }
    buildChartData();
  }

  @OnClick(R.id.xuanzhuan) public void viewOnClick(View v) {
    switch (v.getId()) {
      case R.id.xuanzhuan:
        // The flag is flipped before the orientation request, so onFirstShow reads the new state
        // the next time it runs.
        if (MensesAnalyFragment.fullScreen) {
          MensesAnalyFragment.fullScreen = false;
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
          MensesAnalyFragment.fullScreen = true;
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        break;
    }
  }

  private void buildChartData() {
     // The shared list is read again on every build, so each rebuild reflects its current
     // contents.
     menstList = CalendarCycleUtil.menstList;
    buildBarData();
    jingqi.setVisibility(View.VISIBLE);
    zhouqi.setVisibility(View.GONE);
    xuanzhuan.setBackgroundResource(R.drawable.xuanzhuan_yellow);
    // Must follow buildBarData, because drawBars reads dateItems and dayValues.
    drawBars();
    updateSummary();
  }

  private void updateSummary() {
    int average = 0;
    if (!CommonUtils.isEmpty(menstList)) {
      // Integer division truncates, so period lengths 5, 6 and 4 give 15 / 3 = 5. An empty list
      // leaves the average at 0 and avoids dividing by zero.
      average = totalDays / menstList.size();
    }
    averageNumber.setText(average + "天");
    longNumber.setText(longestDays + "天");
    shortNumber.setText(shortestDays + "天");

    // Averages of 8 or more get the long-period text, 2 or less the short-period text, and 3 to 7
    // the normal text. An empty list, with an average of 0, falls into the short branch.
    if (average >= 8) {
      jiankangCaontent.setText(textFive);
      jianyiCaontent.setText(textSix);
    } else {
      if (average <= 2) {
        jiankangCaontent.setText(textThree);
        jianyiCaontent.setText(textFour);
      } else {
        jiankangCaontent.setText(textOne);
        jianyiCaontent.setText(textTwo);
      }
    }
  }

  /**
   * Everything is reset first so that repeated builds do not add onto earlier totals.
   */
  private void buildBarData() {
    intervalItems.clear();
    dateItems.clear();
    intervalValues.clear();
    dayValues.clear();
    longestDays = 0;
    shortestDays = 0;
    longestInterval = 0;
    shortestInterval = 0;
    totalDays = 0;
    totalInterval = 0;
    if (!CommonUtils.isEmpty(menstList)) {
      for (int i = 0; i < menstList.size(); i++) {
        AssemblyData dataInterval = new AssemblyData();
        AssemblyData dataDays = new AssemblyData();
        CalMenstDB latestMenstruationCycleData = menstList.get(i);
        int menDays = latestMenstruationCycleData.getMenstDays();
        // Only a three-part split on "-" fills year and date; the last two parts are joined with
        // "/".
        String[] str = new String[3];
        if (!TextUtils.isEmpty(latestMenstruationCycleData.getMenstComeDay())) {
          str = latestMenstruationCycleData.getMenstComeDay().split("-");
        }
        if (str.length == 3) {
          dataDays.year = str[0];
          dataDays.date = str[1] + "/" + str[2];
        }

        totalDays += menDays;
        dataDays.value = menDays + "";
        // The old extremes are captured before the update. Trace for lengths 5, 3, 7: at i=0
        // shortestDays becomes 5 and longestDays 5 (5 > 0); at i=1 3 < 5 sets shortestDays to 3;
        // at i=2 7 > 5 sets longestDays to 7.
        int longest = longestDays;
        int shortest = shortestDays;
        if (i == 0) shortestDays = menDays;
        if (menDays > longest) longestDays = menDays;
        if (menDays < shortest) shortestDays = menDays;
        // The 14-day cap affects only the plotted value; totalDays and the extremes were already
        // updated with the raw count.
        if (menDays > 14) menDays = 14; //如果大于14天，按14天显示
        dateItems.add(dataDays);
        dayValues.add(menDays);

        //画月数据
        if (i > menstList.size() - 1) continue;
        if (str.length == 3) {
          dataInterval.year = str[0];
          dataInterval.date = str[1] + "/" + str[2];
        }

        // The last entry has no following cycle, so it gets a fixed 28-day interval.
        if (i == menstList.size() - 1) {
          dataInterval.value = 28 + "";
          totalInterval += 28;
          intervalItems.add(dataInterval);
          intervalValues.add(28);
        } else {
          CalMenstDB previousMenstruationCycleData = menstList.get(i + 1);
          if (latestMenstruationCycleData != null && previousMenstruationCycleData != null) {
            long intervalLast = latestMenstruationCycleData.getMenstGoTime();
            int intervalDay =
                (int) ((previousMenstruationCycleData.getMenstComeTime() - intervalLast) / 86400L);
            totalInterval += intervalDay;
            dataInterval.value = intervalDay + "";
            longest = longestInterval;
            shortest = shortestInterval;
            if (i == 0) shortestInterval = intervalDay;
            if (intervalDay > longest) longestInterval = intervalDay;
            if (intervalDay < shortest) shortestInterval = intervalDay;
            // As with period length, the 60-day cap applies only to the plotted bar, not to
            // totalInterval or the extremes.
            if (intervalDay > 60) intervalDay = 60; //如果大于60天，按60天显示

            intervalItems.add(dataInterval);
            intervalValues.add(intervalDay);
          }
        }
      }
    }
  }

  private void drawBars() {
    barView.setBottomTextList(1, dateItems, cooordView, CoordinateView.COORDINATE.MENSES_JINGQI);
    // Only period lengths are drawn; the 14 passed here matches the cap applied in buildBarData.
    barView.setDataList(dayValues, 14);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the view fields, so no view code may run after this point.
    ButterKnife.unbind(this);
    if (activity == getActivity()) {
      activity = null;
    }
  }
}
