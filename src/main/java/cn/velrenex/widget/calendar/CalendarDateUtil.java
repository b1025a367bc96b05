/*
 * Builds the Date for midnight on the first day of a month in the default time zone, converting
 * the 1-based month to Calendar's 0-based one.
 */
package cn.velrenex.widget.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历日期计算
 */
public class CalendarDateUtil {

    /**
     * 某月1日零点, 月份从1开始
     */
    public static Date getMonthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so the result is exactly midnight rather than the
        // current time.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }
}
