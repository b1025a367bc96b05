/*
 * Mutable item shared by the bar and curve charts. CalendarCycleUtil fills date, year, day,
 * bottomText, subText, type, cycleType, stage and isMens. BarView reads valueLabel or value for
 * the text above each bar. For the text below each bar it takes bottomText, then dateLabel, then
 * dayLabel, then date.
 */
package cn.velrenex.widget.chart;

/**
 * 曲线图/柱状图的一项: 日期, 记录值, 底部和柱顶显示的文字, 周期信息
 */
public class AssemblyData {

    /**
     * yyyy-MM-dd, 或底部显示的 MM/dd
     */
    public String date;
    public String year;
    /**
     * 日, 两位
     */
    public String day;
    public String dayOfWeek;
    /**
     * 当天记录的值
     */
    public String val;
    public boolean hasRecord;
    public String temperature;
    /**
     * 是否在经期
     */
    public boolean isMens;
    /**
     * 柱顶显示的数值
     */
    public String value;

    /**
     * First choice for BarView's label under a bar; when empty, dateLabel, dayLabel and date are
     * tried in that order.
     */
    public String bottomText;
    public String subText;
    public String yearLabel;
    public String dateLabel;
    public String dayLabel;
    public String valueLabel;

    public String cycleDays;
    /**
     * 周期阶段码
     */
    public String stage;
    /**
     * 周期状态码 "1" 月经期 …
     */
    public String cycleType;
    /**
     * 周期状态码 "1"-"6", "5" 为排卵日
     */
    public String type;
    public int level;
    /**
     * 好孕率的表情
     */
    public int measure;
}
