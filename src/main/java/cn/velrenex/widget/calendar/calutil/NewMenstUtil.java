/*
 * Stores pre-pregnancy baseline values in user preferences and sorts a date into one of four cycle
 * phases. It also turns the daily records behind the WEIGHT, FUWEI and other chart types into
 * chart points and text summaries. getRecords is the single source for both getChartData and
 * getRecordSummary: it fetches rows by numeric record type, reverses the order DailyRecordDb
 * returns, and drops rows with no value or date. toChartValue shifts each value by a per-type
 * baseline so it becomes a count of vertical chart cells. The WEIGHT baseline is read from the
 * saved pre-pregnancy weight, so that value should be saved before weight charts are built.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.dao.MenstDayType;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.model.ChartItem;

/**
 * 周期阶段, 以及孕期宫高/体重/腹围曲线的数据和摘要
 */
public class NewMenstUtil {

    /**
     * 孕前数据
     */
    public enum PREYUNDATA {
        YUNQIAN_HEIGHT("pre_pregnancy_height"),
        YUNQIAN_WEIGHT("pre_pregnancy_weight"),
        YUNQIAN_GONGGAO("pre_pregnancy_gonggao"),
        YUNQIAN_FUWEI("pre_pregnancy_fuwei");

        /**
         * Preferences key that savePreYunData and getPreYunData use for this constant; each
         * constant has its own key, so the four values never overwrite each other.
         */
        private final String key;

        PREYUNDATA(String key) {
            this.key = key;
        }
    }

    /**
     * 每日记录的类型: 体重21, 腹围22, 宫高27
     */
    private static final int TYPE_WEIGHT = 21;
    private static final int TYPE_FUWEI = 22;
    private static final int TYPE_GONGGAO = 27;

    /**
     * The value is stored exactly as given, with no check that it is numeric; readers go through
     * parseFloat, which turns anything unparsable into 0.
     */
    public static void savePreYunData(Context context, PREYUNDATA data, String value) {
        UserPrefs2.putStringPref(context, data.key, value);
    }

    public static void savePreData(Context context, PREYUNDATA data, String value) {
        savePreYunData(context, data, value);
    }

    /**
     * Returns an empty string when nothing has been saved, and callers test for that with
     * TextUtils.isEmpty.
     */
    public static String getPreYunData(Context context, PREYUNDATA data) {
        return UserPrefs2.getStringPref(context, data.key, "");
    }

    /**
     * 最近一次月经来潮日期
     */
    public static String getPeriodStart(Context context) {
        return MenstrualCycleUtil.getNextMenstDateText(context);
    }

    /**
     * 日期所在的周期阶段: "1" 月经期, "2" 卵泡期, "3" 排卵期(第6天为排卵日), "4" 黄体期;
     * day 为阶段中的第几天. 算不出时为null
     */
    public static MenstDayType getDayType(Context context, String date) {
        // The phase boundaries come from three values: the saved cycle length, the saved period
        // length, and the fertile-window constants of MenstrualCycleUtil.
        int cycle = UserPrefs2.getMenstrualCycle(context);
        int menstDays = UserPrefs2.getMenstrualDays(context);
        int dayIndex = MenstrualCycleUtil.getMenstDayIndexOf(context, date);
        // A non-positive cycle length or an index below 1 gives null, so callers must handle a
        // missing phase.
        if (cycle <= 0 || dayIndex < 1)
            return null;

        MenstDayType dayType = new MenstDayType();
        // Days 1..menstDays are phase "1", with day equal to the index; with menstDays 5, index 3
        // gives type "1", day 3.
        if (dayIndex <= menstDays) {
            dayType.type = "1";
            dayType.day = dayIndex;
        } else if (dayIndex <= cycle - MenstrualCycleUtil.FERTILE_END_DAY) {
            dayType.type = "2";
            dayType.day = dayIndex - menstDays;
        } else if (dayIndex <= cycle - (MenstrualCycleUtil.FERTILE_START_DAY - 1)) {
            dayType.type = "3";
            dayType.day = dayIndex - (cycle - MenstrualCycleUtil.FERTILE_END_DAY);
        } else {
            dayType.type = "4";
            dayType.day = dayIndex - (cycle - (MenstrualCycleUtil.FERTILE_START_DAY - 1));
        }
        return dayType;
    }

    public static MenstDayType getMenstDayType(Context context, String date) {
        return getDayType(context, date);
    }

    /**
     * Any chart type other than WEIGHT and FUWEI reads record type 27, so unexpected types
     * silently show those records.
     */
    private static int getRecordType(BaseChartView.ChartType chartType) {
        switch (chartType) {
            case WEIGHT:
                return TYPE_WEIGHT;
            case FUWEI:
                return TYPE_FUWEI;
            default:
                return TYPE_GONGGAO;
        }
    }

    private static PREYUNDATA getPreYunType(BaseChartView.ChartType chartType) {
        switch (chartType) {
            case WEIGHT:
                return PREYUNDATA.YUNQIAN_WEIGHT;
            case FUWEI:
                return PREYUNDATA.YUNQIAN_FUWEI;
            default:
                return PREYUNDATA.YUNQIAN_GONGGAO;
        }
    }

    private static String getUnit(BaseChartView.ChartType chartType) {
        return chartType == BaseChartView.ChartType.WEIGHT ? "kg" : "cm";
    }

    /**
     * 按日期从早到晚的记录, 没有值的不要
     */
    private static List<DailyRecord> getRecords(Context context, BaseChartView.ChartType chartType) {
        // The type travels as a string, for example "21" for weight.
        List<DailyRecord> records = DailyRecordDb.getRecordsByType(context, getRecordType(chartType) + "");
        List<DailyRecord> result = new ArrayList<>();
        if (records == null)
            return result;
        // Walking from the end reverses the DB order into the early-to-late order that
        // getRecordSummary relies on when it takes the last element as the latest.
        for (int i = records.size() - 1; i >= 0; i--) {
            DailyRecord record = records.get(i);
            // Skipping rows with no value or date means chart points always have a value to parse
            // and a date to split.
            if (!TextUtils.isEmpty(record.getVal()) && !TextUtils.isEmpty(record.getRecord_date()))
                result.add(record);
        }
        return result;
    }

    /**
     * 数值换成图表的纵向格数: 宫高从10cm起, 腹围从70cm起, 体重从孕前体重-5kg起
     */
    static float toChartValue(Context context, BaseChartView.ChartType chartType, float value) {
        switch (chartType) {
            case WEIGHT:
                // The baseline is pre-pregnancy weight minus 5. With a saved 50 and a record of
                // 53, the result is 53 - 45 = 8 cells. With nothing saved, parseFloat gives 0, the
                // baseline becomes -5, and 53 maps to 58.
                return value - (parseFloat(getPreYunData(context, PREYUNDATA.YUNQIAN_WEIGHT)) - 5);
            case FUWEI:
                // A FUWEI value of 80 maps to 10 cells.
                return value - 70;
            default:
                // Every other type starts at 10, so 25 maps to 15 cells.
                return value - 10;
        }
    }

    /**
     * Any parse failure, including an empty or null string, yields 0 rather than an exception.
     */
    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return [0] 每个点的纵向格数 ArrayList&lt;Float&gt;, [1] 每个点的 ChartItem
     */
    public static Object[] getChartData(Context context, BaseChartView.ChartType chartType) {
        ArrayList<Float> values = new ArrayList<>();
        ArrayList<ChartItem> items = new ArrayList<>();
        for (DailyRecord record : getRecords(context, chartType)) {
            String date = record.getRecord_date();
            // parseDateMillis returns milliseconds, and getPregnancyWeek is given seconds, hence
            // the division by 1000.
            int week = AppUtil.getPregnancyWeek(AppUtil.parseDateMillis(date) / 1000, context);

            ChartItem item = new ChartItem();
            item.date = date;
            item.dateKey = date;
            item.value = record.getVal();
            // Only a three-part yyyy-MM-dd date fills year, month and the "MM.dd" texts; any other
            // form leaves those fields unset.
            String[] dates = date.split("-");
            if (dates.length == 3) {
                item.year = dates[0];
                item.month = dates[1];
                item.monthDay = dates[1] + "." + dates[2];
                item.monthLabel = item.monthDay;
                item.dateText = item.monthDay;
            }
            // The same week number goes into every week and level field, and all three recorded
            // flags are set, so every field a chart may read agrees.
            item.weekLabel = "孕" + week + "周";
            item.weekText = item.weekLabel;
            item.pregnancyWeek = week;
            item.level = week;
            item.fuweiWeek = week;
            item.fuweiLevel = week;
            item.recorded = true;
            item.isRecorded = true;
            item.hasRecord = true;
            item.timestamp = AppUtil.parseDateMillis(date) / 1000;
            items.add(item);
            // values and items are filled in the same iteration, so index i in one matches index i
            // in the other.
            values.add(toChartValue(context, chartType, parseFloat(record.getVal())));
        }
        // Callers must cast [0] to ArrayList<Float> and [1] to ArrayList<ChartItem>.
        return new Object[]{values, items};
    }

    /**
     * @return [0] 比孕前增长, [1] 孕前, [2] 最近一次记录
     */
    public static String[] getRecordSummary(BaseChartView.ChartType chartType, Context context, boolean withUnit) {
        String unit = withUnit ? getUnit(chartType) : "";
        // Slots without data stay as empty strings rather than null.
        String[] summary = new String[]{"", "", ""};
        String pre = getPreYunData(context, getPreYunType(chartType));
        List<DailyRecord> records = getRecords(context, chartType);
        if (!TextUtils.isEmpty(pre))
            summary[1] = pre + unit;
        if (!records.isEmpty()) {
            String latest = records.get(records.size() - 1).getVal();
            summary[2] = latest + unit;
            if (!TextUtils.isEmpty(pre)) {
                // The sign prefix is added only for non-negative growth; format supplies the
                // minus. Pre 50 and latest 53.5 give "+3.5kg"; latest 48 gives "-2.0kg".
                float increase = parseFloat(latest) - parseFloat(pre);
                summary[0] = (increase >= 0 ? "+" : "") + String.format("%.1f", increase) + unit;
            }
        }
        return summary;
    }

    /**
     * @return [0] 今天的孕周, [1] 孕前, [2] 最近一次记录
     */
    public static String[] getAnalyseInfo(BaseChartView.ChartType chartType, Context context, boolean withUnit) {
        String[] summary = getRecordSummary(chartType, context, withUnit);
        // Only slot 0 is replaced; slots 1 and 2 keep the pre-pregnancy and latest values from
        // getRecordSummary.
        summary[0] = AppUtil.getWeeksAndDaysText(AppUtil.todaySeconds(), context);
        return summary;
    }
}
