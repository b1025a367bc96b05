/*
 * One calendar day held as year, 1-based month, day, yyyy-MM-dd string and seconds at midnight,
 * plus the period and note states that other code fills in. Both setters go through setDate(Date).
 * It formats the string with AppUtil.formatDate and then derives the seconds by parsing that
 * string back, so a Date carrying a time of day still yields midnight seconds.
 */
package cn.velrenex.widget.calendar;

import java.util.Calendar;
import java.util.Date;

import cn.velrenex.util.AppUtil;

/**
 * 日历中的一天: 年月日, 零点的秒数, yyyy-MM-dd 字符串, 经期状态和备注状态
 */
public class CustomDate {

    /**
     * 经期状态. MENST_* 为已记录的经期, MENSTRUAL_PERIOD_DAY 为预测的经期;
     * OVUL_* 为本周期的排卵期/排卵日, OVULATION_* 为其他周期的排卵期/排卵日
     */
    public enum NormalState {
        NOT_MENST_DAY,
        MENSTRUAL_PERIOD_DAY,
        MENST_COME_DAY,
        MENST_GO_DAY,
        MENST_PERIOD_DAY,
        OVULATION_PERIOD_DAY,
        OVULATION_DAY,
        OVUL_COME_DAY,
        OVUL_GO_DAY,
        OVUL_PERIOD_DAY,
        OVUL_DAY,
        BEFORE_PREGNANCY,
        CENTRE_PREGNANCY,
        BACK_PREGNANCY
    }

    /**
     * 备注状态
     */
    public enum NoteState {
        DAY_NOTE_NORMAL,
        DAY_NOTE_HAVE,
        SLEEP_TOGETHER_DAY
    }

    public int year;
    public int month;
    public int day;
    /**
     * 当天零点的秒数
     */
    public long seconds;
    public String dateStr;
    /**
     * Null until other code sets it; the calendar screen draws a null state with no colour.
     */
    public NormalState normalState;
    public NoteState noteState;

    public CustomDate() {
    }

    /**
     * month 从1开始; 超出本月的日子顺延到下个月
     */
    public CustomDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence month - 1.
        calendar.set(year, month - 1, day);
        setDate(calendar.getTime());
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        // Back to 1-based for callers.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.dateStr = AppUtil.formatDate(date);
        // Parsing the formatted string instead of using date.getTime() drops the time of day, so
        // two CustomDates for the same day have equal seconds.
        this.seconds = AppUtil.parseDateMillis(dateStr) / 1000;
    }

    /**
     * yyyy-MM-dd
     */
    public void setDate(String date) {
        // Goes through a Date so the numeric fields and the string are filled exactly as in the
        // other setter.
        setDate(new Date(AppUtil.parseDateMillis(date)));
    }

    public void setNormalState(NormalState normalState) {
        this.normalState = normalState;
    }

    @Override
    public String toString() {
        return dateStr;
    }
}
