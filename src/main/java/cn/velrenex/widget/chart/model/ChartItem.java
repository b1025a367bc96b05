/*
 * Plain data record for one day or one cycle on a chart. All fields are public and stay null, 0 or
 * false until a caller fills them, and nothing here checks that they agree with each other.
 */
package cn.velrenex.widget.chart.model;

/**
 * 曲线图/柱状图上的一天(或一个周期): 日期, 数值, 显示的文字和周期状态
 */
public class ChartItem {

    /**
     * yyyy-MM-dd
     */
    public String date;
    /**
     * The value is kept as text. ChartUtil.parseValue accepts this form, for example "36.5" gives
     * {36, 5}.
     */
    public String value;
    public String year;
    public String month;
    /**
     * MM.dd
     */
    public String monthDay;
    /**
     * 日, 两位
     */
    public String day;
    /**
     * 当天零点, 秒
     */
    public long timestamp;
    public String weekday;
    public String weekdayName;

    public String yearLabel;
    public String dateLabel;
    public String valueLabel;
    public String text;

    /**
     * 形状类型与状态类型, 见 MenstrualCycleUtil.getStateColors
     */
    public String shapeType;
    /**
     * An int kept next to the string shapeType; the two fields are not tied together by any code
     * in this class.
     */
    public int stateType;
    /**
     * 周期状态, 见 ChartDrawUtils.getStateColor / getStateLabel
     */
    public String state;

    /**
     * 周期状态码 "1"-"6", 见 ChartDrawUtils.getStateColor
     */
    public String stateCode;
    public String typeCode;
    public String phase;

    /**
     * 底部的月/日与星期文字
     */
    public String monthLabel;
    public String weekLabel;
    public String dateText;
    public String weekText;
    public String dateKey;

    public String temperature;
    /**
     * 孕周, 腹围/宫高/体重的参考区间按它取
     */
    public int pregnancyWeek;
    public int level;
    public int fuweiWeek;
    public int fuweiLevel;
    /**
     * 好孕率表情, 见 ChartDrawUtils.getFaceBitmap
     */
    public int faceType;
    public int faceId;
    /**
     * 体温区间: 1 低温, 2 高温
     */
    public int shadowType;
    public int sectionType;
    public int bbtType;
    public long periodDay;
    public long time;

    public int recordType;

    /**
     * recorded, isRecorded, hasRecord, hasValue and hasBbt are separate fields, so setting one
     * never updates the others.
     */
    public boolean recorded;
    public boolean isRecorded;
    public boolean hasRecord;
    public boolean hasValue;
    public boolean hasBbt;
    public boolean shaded;
    public boolean isMissing;
    /**
     * highlight and highlighted are likewise independent, so readers must agree on which one they
     * check.
     */
    public boolean highlight;
    public boolean highlighted;
}
