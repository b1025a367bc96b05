/*
 * Adapts MenstrualCycleUtil's calendar items, rate lines and day indexes into the AssemblyData and
 * ChartLineBean lists that charts consume. Every public entry point first calls loadMenstList,
 * which re-initialises MenstrualCycleUtil's period rows and points menstList at them. This keeps
 * menstList and the cycle calculation based on the same data. Several public methods are plain
 * aliases of getDays, getChartLines or getCycleStart.
 */
package cn.velrenex.widget.calendar.dao;

import android.content.Context;

import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.widget.chart.model.ChartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表用的月经周期数据, 周期由 MenstrualCycleUtil 推算
 * 每天的 type 为状态码: 1 经期, 3 易孕期, 5 排卵日, 6 安全期, 9 月经来潮日, 10 月经结束日;
 * cycleType/stage 为阶段码: 1 经期, 3 易孕期, 5 排卵日, 6 安全期
 */
public class CalendarCycleUtil {

    /**
     * 已记录的经期(按来潮时间排序), 调用本类的方法时刷新
     */
    public static List<CalMenstDB> menstList = loadMenstList();

    /**
     * Runs once when the class loads, through the field initializer, and again on each public
     * call. It both assigns menstList and returns it.
     */
    private static List<CalMenstDB> loadMenstList() {
        // initMenstDbs must run first; menstDbs is read straight after it.
        MenstrualCycleUtil.initMenstDbs();
        menstList = MenstrualCycleUtil.menstDbs;
        return menstList;
    }

    /**
     * 从 startDate 到 endDate(含) 每天一项: 日期, 日, 底部文字, 周期状态
     */
    private static List<AssemblyData> getDays(Context context, String startDate, String endDate) {
        loadMenstList();
        List<AssemblyData> days = new ArrayList<>();
        List<ChartItem> items = MenstrualCycleUtil.getCalendarItems(context, startDate, endDate);
        if (items == null)
            return days;
        for (ChartItem item : items) {
            AssemblyData data = new AssemblyData();
            data.date = item.date;
            data.year = item.year;
            // The day is taken as the last two characters, which matches yyyy-MM-dd. A date
            // shorter than two characters would throw.
            data.day = item.date.substring(item.date.length() - 2);
            data.bottomText = item.monthDay;
            data.subText = item.weekday;
            // The numeric state code becomes a string such as "9" for the day a period starts.
            data.type = item.stateType + "";
            // The same shape code fills both cycleType and stage, and isMens is true only when
            // that code is "1".
            data.cycleType = item.shapeType;
            data.stage = item.shapeType;
            data.isMens = "1".equals(item.shapeType);
            days.add(data);
        }
        return days;
    }

    /**
     * 体温曲线图的日期
     */
    public static List<AssemblyData> getCycleList(Context context, String startDate, String endDate) {
        return getDays(context, startDate, endDate);
    }

    public static List<AssemblyData> getCycleDataList(Context context, String startDate, String endDate) {
        return getDays(context, startDate, endDate);
    }

    /**
     * 好孕率柱状图的日期
     */
    public static List<AssemblyData> getChartDays(Context context, String startDate, String endDate) {
        return getDays(context, startDate, endDate);
    }

    /**
     * 某天的周期状态
     */
    public static AssemblyData getDayInfo(Context context, String date) {
        // Builds a one-day range and takes its first item. If MenstrualCycleUtil returns no items,
        // the list is empty and get(0) throws.
        return getDays(context, date, date).get(0);
    }

    /**
     * 每天的好孕率: x 为日, y 为好孕率
     */
    public static List<ChartLineBean> getChartLines(Context context, String startDate, String endDate) {
        loadMenstList();
        return MenstrualCycleUtil.getChartLines(context, startDate, endDate);
    }

    public static List<ChartLineBean> getChartBeans(Context context, String startDate, String endDate) {
        return getChartLines(context, startDate, endDate);
    }

    public static List<ChartLineBean> getPregnancyRateList(Context context, String startDate, String endDate) {
        return getChartLines(context, startDate, endDate);
    }

    /**
     * 日期是本次月经来潮后的第几天, 之前没有记录时为 0
     */
    public static int getDayIndex(Context context, String date) {
        loadMenstList();
        return MenstrualCycleUtil.getMenstDayIndex(date);
    }

    /**
     * 日期属于第几次记录的经期(从 0 起), 之前没有记录时为 -1
     */
    public static int getMonthIndex(Context context, String date) {
        loadMenstList();
        CustomDate customDate = new CustomDate();
        customDate.dateStr = date;
        customDate.seconds = AppUtil.parseDateMillis(date) / 1000;
        // indexOf compares with equals, so the result is -1 whenever the previous period row is
        // not an element of menstList.
        return menstList.indexOf(MenstrualCycleUtil.getPrevMenstDb(customDate));
    }

    /**
     * 本周期月经来潮的日期 yyyy-MM-dd
     */
    public static String getCycleStart(Context context) {
        loadMenstList();
        // The cycle start time is formatted as yyyy-MM-dd for display.
        return AppUtil.formatDate(MenstrualCycleUtil.getCycleStartTime(context));
    }

    public static String getCycleStartDate(Context context) {
        return getCycleStart(context);
    }

    public static String getLastPeriod(Context context) {
        return getCycleStart(context);
    }
}
