/*
 * Robolectric tests of AppUtil's date arithmetic and pregnancy-week conversions at month ends,
 * year ends and the leap day. They also check how saved user info turns a last-period time in
 * milliseconds into a day string.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.velrenex.dao.UserRegistBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 日期与孕期换算在月末、年末、闰日上的结果
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppUtilDateTest {

    @Test
    public void daysBetweenCrossesMonthYearAndLeapDay() {
        // daysBetween returns the first date minus the second, so a later first date gives a
        // positive count.
        assertEquals(1, AppUtil.daysBetween("2024-02-01", "2024-01-31"));
        assertEquals(1, AppUtil.daysBetween("2024-01-01", "2023-12-31"));
        // February of a leap year has 29 days, so the 28th is two days before March begins; in the
        // non-leap year that follows, the gap is 1.
        assertEquals(2, AppUtil.daysBetween("2024-03-01", "2024-02-28"));
        assertEquals(1, AppUtil.daysBetween("2023-03-01", "2023-02-28"));
        // An earlier first date gives a negative count, and a leap year spans 366 days.
        assertEquals(-366, AppUtil.daysBetween("2024-01-01", "2025-01-01"));
    }

    @Test
    public void formatAndParseRoundTripOnLeapDay() {
        // parseDate returns milliseconds while formatDate takes seconds, hence the division by
        // 1000.
        long seconds = AppUtil.parseDate("2024-02-29") / 1000;
        assertEquals("2024-02-29", AppUtil.formatDate(seconds));
        // Adding 86400 seconds moves the leap day to the first day of the next month.
        assertEquals("2024-03-01", AppUtil.formatDate(seconds + 24 * 3600));
        // Text that does not parse yields 0 instead of an exception.
        assertEquals(0, AppUtil.parseDate("not a date"));
    }

    @Test
    public void fullMonthCountNeedsTheDayReached() throws Exception {
        // A month counts only once the end date reaches the start's day of the month; going from
        // the 31st to the 29th never reaches it, so the count is 0.
        assertEquals(0, AppUtil.getTwoDateIntervalFullMonthCount("2024-01-31", "2024-02-29", "yyyy-MM-dd"));
        assertEquals(2, AppUtil.getTwoDateIntervalFullMonthCount("2024-01-31", "2024-03-31", "yyyy-MM-dd"));
        assertEquals(12, AppUtil.getTwoDateIntervalFullMonthCount("2023-12-31", "2024-12-31", "yyyy-MM-dd"));
    }

    @Test
    public void dueDateIs280DaysAfterLastPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        // The last-period date is read from the preference yu_chang_count_down; the round trip
        // through formatDate shows that getDueDateTimestamp returns that same day in seconds.
        UserPrefs2.putStringPref(context, "yu_chang_count_down", "2024-02-29");
        long start = AppUtil.getDueDateTimestamp(context);
        assertEquals("2024-02-29", AppUtil.formatDate(start));
        // The expected end is 280 days later: 275 days reach the last day of November and 5 more
        // give the 5th of December.
        assertEquals("2024-12-05", AppUtil.formatDate(AppUtil.getExpectedEndTime(context)));
        // Ten days after the start is 1 week and 3 days, which leaves 280 minus 10 = 270 days.
        assertArrayEquals(new int[]{1, 3}, AppUtil.getWeeksAndDaysArray(start + 10 * 24 * 3600, context));
        assertEquals("孕1周3天", AppUtil.getWeeksAndDaysText(start + 10 * 24 * 3600, context));
        assertEquals(270, AppUtil.getRemainingDaysFrom(start + 10 * 24 * 3600, context));

        UserPrefs2.putStringPref(context, "yu_chang_count_down", "2023-12-31");
        // From the last day of December, 280 days include the leap day and end on the 6th of
        // October.
        assertEquals("2024-10-06", AppUtil.formatDate(AppUtil.getDueDateSeconds(context)));
    }

    @Test
    public void lastPeriodSentInMillisIsSavedAsItsDay() {
        Context context = RuntimeEnvironment.getApplication();
        // menst_last_date holds parseDate's millisecond value. The quotes are swapped to double
        // quotes so Gson reads strict JSON, and saveUserInfo must store the value as a day string.
        String json = "{'uid':'u-5','orientation':{'phase':'4','menst_day_count':'5','menst_cycle_days':'28','menst_cycle_min':'28',"
                + "'menst_cycle_max':'28','preg_pre_timespan':'0','preg_pre_record_date':'0','menst_last_date':'" + AppUtil.parseDate("2024-02-29") + "'}}";
        UserPrefs2.saveUserInfo(0, context, new Gson().fromJson(json.replace('\'', '"'), UserRegistBean.class));
        assertEquals("2024-02-29", UserPrefs2.getPreMenstrual(context));
    }
}
