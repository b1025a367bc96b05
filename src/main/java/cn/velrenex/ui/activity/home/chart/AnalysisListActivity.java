/*
 * Shows a fertility analysis screen built from locally stored records: a predicted state from the
 * last sixty days of temperatures, average period and cycle lengths with a regularity verdict,
 * today's pregnancy rate and this month's same-room day counts. initData fills the screen by
 * calling the three update methods in turn, and each reads data through the calendar helpers and
 * writes text into views that ButterKnife binds in onCreate. The temperature counters and the
 * cycle sums live in instance fields that start at zero and are only added to, so each update is
 * expected to run once per screen. The three tappable sections open their detail screens through
 * onViewClick.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calendar.DayRecord;

import cn.velrenex.R;
import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.calendar.CalendarDateUtil;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.widget.calendar.dao.DayRecordDao;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 好孕分析
 */
public class AnalysisListActivity extends BaseTSwipActivity {

    /**
     * 高温天数
     */
    public int highTempCount;
    /**
     * 低温天数
     */
    public int lowTempCount;
    /**
     * 黄体不足标记
     */
    public int lutealFlag;

    /**
     * Shows today's temperature with a degree sign, or 未记录 when none was found.
     */
    @Bind(R.id.today_detail)
    TextView today_detail;
    /**
     * 预测与当前状态
     */
    @Bind(R.id.menses_yuece)
    TextView menses_yuece;
    /**
     * 今日体温
     */
    @Bind(R.id.today_tiwen)
    TextView todayTiwen;
    @Bind(R.id.top_bar)
    LinearLayout topBar;
    /**
     * Tapping this section opens TiWenActivity.
     */
    @Bind(R.id.tiwen)
    LinearLayout tiwen;
    /**
     * 经期规律
     */
    @Bind(R.id.menses_status)
    TextView mensesStatus;
    /**
     * 月经平均周期
     */
    @Bind(R.id.menses_pingjun)
    TextView mensesPingjun;
    /**
     * 月经平均经期
     */
    @Bind(R.id.jingqi_pingjun)
    TextView jingqiPingjun;

    /**
     * Tapping this section opens MensesAnalysis.
     */
    @Bind(R.id.menses)
    LinearLayout menses;
    /**
     * 统计本月同房
     */
    @Bind(R.id.tongfa_day_count)
    TextView tongfaDayCount;
    /**
     * Counts this month's days whose record value is 无措施.
     */
    @Bind(R.id.wucuoshi_day_count)
    TextView wucuoshiDayCount;
    /**
     * Tapping this section opens HaoyunOddsActivity.
     */
    @Bind(R.id.haoyun)
    LinearLayout haoyun;

    /**
     * Shows today's pregnancy rate as a percentage when the rate list has a value.
     */
    @Bind(R.id.mensens_fenxi)
    TextView mensensFenxi;
    /**
     * Running totals of cycle lengths and period lengths across all menstrual records, later
     * divided by the record count to get the averages.
     */
    private int cycleDaySum = 0;
    private int menstDaySum = 0;
    /**
     * List index of the most recent reading above 36.8, used to detect a low reading that comes
     * right after a high one.
     */
    private int lastHighTempIndex = 0;
    /**
     * Two-step start condition for temperature counting: an entry of type "9" sets startMarkFound,
     * and a later entry of type "10" turns analysisStarted on for the rest of the scan.
     */
    private boolean startMarkFound = false;
    private boolean analysisStarted = false;
    /**
     * Holds the value from the last entry of the sixty-day list and stays empty when that entry
     * has no temperature.
     */
    private String todayTemperature = "";

    /**
     * The screen turns off the base class's animation, swipe-back and loading support, and it
     * returns no empty view and no transition mode.
     */
    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_layout;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void initData() {
        // The three updates use separate state, so their order only decides which views are filled
        // first.
        setToolbarTitle("好孕分析");
        updateTemperatureStatus();
        updateMenstrualStats();
        updateSameRoomStats();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Fills the pregnancy-rate line and this month's same-room counts. The rate comes from the
     * first entry of a rate list requested for today only. The counts walk each day from the start
     * of the current month to now and look up records of type 7 for each day. A day counts when
     * its first record has a non-empty value, and days whose value is 无措施 count in both numbers.
     */
    private void updateSameRoomStats() {
        String[] statisticsTime;
        ArrayList<String> statisticsDate;
        int startDay;

        // Times here are in seconds, matching the value passed to formatDate and the 24 * 3600 day
        // step below.
        long nowTime = System.currentTimeMillis() / 1000;
        String tnow = CommonUtils.formatDate(nowTime);
        List<ChartLineBean> listbean = CalendarCycleUtil.getPregnancyRateList(context, tnow, tnow);
        if (!CommonUtils.isEmpty(listbean)) {
            if (!TextUtils.isEmpty(listbean.get(0).y)) {
                mensensFenxi.setText("今日好孕率：" + listbean.get(0).y + "%");
            }
        }
        statisticsDate = new ArrayList<>();
        int sameroom = 0;
        int no_treatment = 0;
        int judge = 7;
        // Today's date is expected as three dash-separated parts, with the first two taken as year
        // and month; any other shape leaves both counts at zero.
        statisticsTime = tnow.split("-");
        if (statisticsTime.length == 3) {
            int allDay = 0;
            try {
                allDay = Integer.parseInt(statisticsTime[0]);
                startDay = Integer.parseInt(statisticsTime[1]);
            } catch (Exception e) {
                startDay = 0;
            }

            // 从本月起始日逐日收集到今天的日期
            Date date = CalendarDateUtil.getMonthStart(allDay, startDay);
            long dateTime = date.getTime() / 1000;
            // Steps one day at a time while the time is still before now, so today is included
            // whenever the month start lies before the current moment. For example, at noon on the
            // 3rd, a start of midnight on the 1st gives three dates.
            while (dateTime < nowTime) {
                statisticsDate.add(CommonUtils.formatDate(dateTime));
                dateTime += 24 * 3600;
            }

            if (!CommonUtils.isEmpty(statisticsDate)) {
                for (int y = 0; y < statisticsDate.size(); y++) {
                    List<DayRecord> daylists = DayRecordDao.queryRecordsByType(context, statisticsDate.get(y), judge);
                    if (!CommonUtils.isEmpty(daylists)) {
                        // Only the first record per day is read, so several records on one day
                        // still add at most one to each total.
                        DayRecord dayRecord = daylists.get(0);
                        if (!TextUtils.isEmpty(dayRecord.getVal())) {
                            if (dayRecord.getVal().equals("无措施")) {
                                no_treatment++;
                            }
                            sameroom++;
                        }
                    }
                }
            }
        }
        tongfaDayCount.setText("本月同房天数：" + sameroom);
        wucuoshiDayCount.setText("无措施同房天数：" + no_treatment);
    }

    /**
     * Averages period length and cycle length over CalendarCycleUtil.menstList and grades them.
     * Each record adds its menstDays to the period sum. Its cycle is the whole-day gap to the next
     * record's start time, and the last record counts as 28. For example, records of 5, 6 and 5
     * days with start gaps of 28 and 30 give 16 / 3 = 5 days and (28 + 30 + 28) / 3 = 28 days,
     * both by integer division.
     */
    private void updateMenstrualStats() {
        int menstCycle;
        int regularMenst;
        int menstDay;
        List<CalMenstDB> menstDBs = CalendarCycleUtil.menstList;
        if (!CommonUtils.isEmpty(menstDBs)) {
            for (int i = 0; i < menstDBs.size(); i++) {
                AssemblyData assemblyData2 = new AssemblyData();
                AssemblyData assemblyData1 = new AssemblyData();
                CalMenstDB menstDB = menstDBs.get(i);
                int menstDays = menstDB.getMenstDays();
                String[] startTimes = new String[3];

                if (!TextUtils.isEmpty(menstDB.getMenstComeDay())) {
                    startTimes = menstDB.getMenstComeDay().split("-");
                }

                if (startTimes.length == 3) {
                    assemblyData2.year = startTimes[0];
                    assemblyData2.dayLabel = startTimes[1] + "/" + startTimes[2];
                }
                menstDaySum += menstDays;
                if (i <= menstDBs.size() - 1) {
                    if (startTimes.length == 3) {
                        assemblyData1.year = startTimes[0];
                        assemblyData1.dayLabel = startTimes[1] + "/" + startTimes[2];
                    }
                    if (i == menstDBs.size() - 1) {
                        // The last record has no following start, so it counts as a fixed 28-day
                        // cycle.
                        assemblyData1.cycleDays = "28";
                        cycleDaySum += 28;
                    } else {
                        menstDB = menstDBs.get(i);
                        CalMenstDB menstDbNext = menstDBs.get(i + 1);
                        if (menstDB != null && menstDbNext != null) {
                            long daysMonth = menstDB.getMenstComeTime();
                            long daysNextMonth = menstDbNext.getMenstComeTime();
                            // The gap runs from this record's start time to the next record's start
                            // time, in whole days with truncation. For example, 25 days + 3600 s
                            // gives 25.
                            int day = (int) ((daysNextMonth - daysMonth) / 86400);
                            //周期
                            cycleDaySum += day;
                        }

                    }


                }


            }
        }

        // With no records both averages are 0, which grades both as too short.
        if (!CommonUtils.isEmpty(menstDBs)) {
            menstCycle = menstDaySum / menstDBs.size();//经期天数
            //周期
            regularMenst = cycleDaySum / menstDBs.size();
            menstDay = menstCycle;


        } else {
            regularMenst = 0;
            menstDay = 0;
        }
        boolean cycleRegular = true, menstRegular = true;

        String cycleInfo, menstInfo;
        // A cycle average from 21 to 50 days inclusive is normal; below 21 is too short and above
        // 50 is too long.
        if (regularMenst < 21) {
            menstRegular = false;
            cycleInfo = "(" + "周期过短" + ")";
        } else if (regularMenst > 50) {
            menstRegular = false;
            cycleInfo = "(" + "周期过长" + ")";
        } else {
            cycleInfo = "(" + "正常" + ")";
        }

        // A period average from 3 to 7 days is normal; 8 or more is too long.
        if (menstDay < 3) {
            cycleRegular = false;
            menstInfo = "(" + "经期过短" + ")";
        } else if (menstDay >= 8) {
            cycleRegular = false;
            menstInfo = "(" + "经期过长" + ")";
        } else {
            menstInfo = "(" + "正常" + ")";
        }

        jingqiPingjun.setText("月经平均经期：" + menstDay + "天" + menstInfo);
        mensesPingjun.setText("月经平均周期：" + regularMenst + "天" + cycleInfo);

        // The status reads 规律 only when both averages fall in their normal ranges.
        if (cycleRegular && menstRegular) {
            mensesStatus.setText("规律");
        } else {
            mensesStatus.setText("不规律");
        }
    }

    /**
     * Predicts a state from temperature readings for the cycle entries spanning sixty days back to
     * today. For each entry with a temperature record, counting begins only once a type "9" entry
     * is followed later by a type "10" entry. From there, readings above 36.8 count as high,
     * readings below 36.5 count as low, and values in between count as neither. A reading that
     * fails to parse is skipped.
     */
    private void updateTemperatureStatus() {
        String status = "正常";
        String today = CommonUtils.getTodayDate();
        String sixty = CommonUtils.formatDate(System.currentTimeMillis() / 1000 - 3600 * 24 * 60);
        ArrayList<AssemblyData> list = (ArrayList<AssemblyData>) CalendarCycleUtil.getCycleDataList(context, sixty, today);
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                List<DayRecord> listDb = DayRecordDao.queryTemperatureRecords(this, list.get(i).date);
                if (!CommonUtils.isEmpty(listDb)) {
                    DayRecord db = listDb.get(0);
                    // Only the last entry of the list supplies today's temperature, so a missing
                    // record on that entry leaves the display at 未记录.
                    if ((list.size() - 1) == i) {
                        if (!TextUtils.isEmpty(db.getVal())) {
                            todayTemperature = db.getVal();
                        }
                    }


                    // Once analysisStarted becomes true this block is skipped, so later start
                    // marks cannot stop the counting.
                    if (!analysisStarted) {
                        if ("9".equals(list.get(i).type)) {
                            startMarkFound = true;
                            analysisStarted = false;
                        } else if (startMarkFound && "10".equals(list.get(i).type)) {
                            analysisStarted = true;
                            startMarkFound = false;
                        }

                    }
                    if (analysisStarted) {
                        // 体温
                        if (!TextUtils.isEmpty(db.getVal())) {
                            try {
                                float temp = Float.parseFloat(db.getVal());
                                if (temp > 36.8) {
                                    highTempCount++;
                                    lastHighTempIndex = i;
                                } else if (temp < 36.5) {
                                    // Sets the luteal flag when a low reading comes in the list
                                    // entry right after a high one while the high count is 6 to 9.
                                    // For example, highs at entries 10 to 16 (seven highs)
                                    // followed by a low at entry 17 set it.
                                    if (highTempCount > 5 && highTempCount < 10) {
                                        if ((i - lastHighTempIndex) == 1) {
                                            lutealFlag = 1;
                                        }
                                    }
                                    lowTempCount++;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                }
            }
        }
        int lutealInsufficient = lutealFlag;
        int numberTwo = 0;
        // Each of the three findings sets the status and adds to numberTwo. The status stands only
        // when exactly one finding holds, so 16 high and 16 low readings together give 正常.
        if (highTempCount >= 16) {
            numberTwo++;
            status = "怀孕";
        }

        if (lowTempCount >= 16) {
            numberTwo++;
            status = "未排卵";
        }

        if (lutealInsufficient == 1) {
            numberTwo++;
            status = "黄体不足";
        }

        if (numberTwo != 1) {
            status = "正常";
        }

        today_detail.setText(todayTemperature + "℃");
        // This check runs after the first setText and replaces the bare degree sign with 未记录 when
        // no temperature was found.
        if (todayTemperature.equals("")) {
            today_detail.setText("未记录");
        }
        menses_yuece.setText("根据你的体温走向," + "预测您目前的状态：" + status);
    }

    @Override
    protected void handleBundle(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }


    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    /**
     * Maps the three bound section ids to the detail activity each one opens.
     */
    @OnClick({R.id.tiwen, R.id.menses, R.id.haoyun})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tiwen:
                intent = new Intent(context, TiWenActivity.class);
                break;
            case R.id.menses:
                intent = new Intent(context, MensesAnalysis.class);
                break;
            case R.id.haoyun:
                intent = new Intent(context, HaoyunOddsActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

}
