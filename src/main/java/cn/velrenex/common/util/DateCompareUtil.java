/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone. They give
 * the current date parts, parse date strings to milliseconds or seconds, check whether two times
 * fall on the same day, and build display formats. Times in seconds are turned into milliseconds
 * before any Calendar use.
 */
package cn.velrenex.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析、格式化与比较
 */
public class DateCompareUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 至 12
     */
    public static int getCurrentMonth() {
        // Calendar months start at 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * yyyy-MM-dd HH:mm（长于 10 个字符时）或 yyyy-MM-dd 转毫秒，解析失败为 0
     */
    public static long parseToMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // The pattern is chosen only by the trimmed length: a ten-character date uses the short
        // pattern, and anything longer uses the one with hours and minutes.
        String pattern = date.trim().length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Long toSeconds(String date) {
        // A parse failure gives 0 here too.
        return parseToMillis(date) / 1000L;
    }

    /**
     * 两个秒数是否在同一天
     */
    public static boolean isSameDay(long seconds1, Long seconds2) {
        if (seconds2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(seconds1 * 1000L);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(seconds2 * 1000L);
        // Year and day of year are compared in the local time zone, so the times must fall on the
        // same calendar day, not just within 24 hours.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 消息时间：今天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm。参数为秒（13 位按毫秒）
     */
    public static String formatTime(long time) {
        // The digit count decides the unit: a 10-digit value is seconds and is multiplied by 1000,
        // and a 13-digit value is used as milliseconds.
        long millis = String.valueOf(time).length() >= 13 ? time : time * 1000L;
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String pattern;
        // The year is checked first, so a time on the same day of year but in another year still
        // shows the full date.
        if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒数显示为 分:秒，如 65 为 01:05
     */
    public static String formatSeconds(int seconds) {
        // Minutes are not capped at an hour: 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 当前时间 yyyyMMddHHmmss，用作文件名
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
