/*
 * Reads today's year, month and day from the default Calendar and counts the days in a month.
 * Months are 1-based at this boundary and converted to and from Calendar's 0-based months.
 */
package cn.velrenex.widget.calendar;

import java.util.Calendar;

/**
 * 当前年月日, 某月天数; 月份从1开始
 */
public class CalendarUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Example: month 2 gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
