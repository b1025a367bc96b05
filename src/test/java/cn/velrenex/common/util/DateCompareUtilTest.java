/*
 * Checks how DateCompareUtil parses a date alone or a date with minutes, converts it to seconds,
 * decides whether two times fall on the same day, and formats a count of seconds.
 */
package cn.velrenex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 记录时间的解析与同日判断在日界、年末、闰日上的结果
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DateCompareUtilTest {

    @Test
    public void parsesDateOrDateTimeByLength() {
        long day = DateCompareUtil.parseToMillis("2024-02-29");
        long minute = DateCompareUtil.parseToMillis("2024-02-29 23:59");
        // The minute form lies 23 h 59 min, or 86,340,000 ms, after the date-only form of the same
        // day, so both forms must parse in the same time zone.
        assertEquals((23 * 60 + 59) * 60 * 1000L, minute - day);
        // A string in any other pattern yields 0 rather than throwing.
        assertEquals(0, DateCompareUtil.parseToMillis("29/02/2024"));
        assertEquals(Long.valueOf(day / 1000), DateCompareUtil.toSeconds("2024-02-29"));
    }

    @Test
    public void sameDayStopsAtMidnightAndYearEnd() {
        long lastMinute = DateCompareUtil.toSeconds("2023-12-31 23:59");
        long newYear = DateCompareUtil.toSeconds("2024-01-01 00:00");
        assertTrue(DateCompareUtil.isSameDay(lastMinute, DateCompareUtil.toSeconds("2023-12-31 00:00")));
        assertFalse(DateCompareUtil.isSameDay(lastMinute, newYear));
        // A null second value never counts as the same day.
        assertFalse(DateCompareUtil.isSameDay(lastMinute, null));
    }

    @Test
    public void recordingSecondsShowAsMinutesAndSeconds() {
        assertEquals("00:59", DateCompareUtil.formatSeconds(59));
        assertEquals("01:05", DateCompareUtil.formatSeconds(65));
    }
}
