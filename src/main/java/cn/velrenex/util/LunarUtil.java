/*
 * Converts a Gregorian date to Chinese lunar fields with android.icu's ChineseCalendar.
 */
package cn.velrenex.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历转农历
 */
public class LunarUtil {

    /**
     * @return [农历年, 农历月, 农历日, 是否闰月（1 是，0 否）]
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // The month argument is 1-based and is shifted to Calendar's 0-based month.
        GregorianCalendar solar = new GregorianCalendar(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        // The lunar month goes back to 1-based, and the leap flag comes from IS_LEAP_MONTH as 0 or
        // 1. The year follows the lunar year.
        return new int[]{
                lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                lunar.get(Calendar.MONTH) + 1,
                lunar.get(Calendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }
}
