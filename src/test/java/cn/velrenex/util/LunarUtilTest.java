/*
 * Robolectric tests of LunarUtil.solarToLunar, which returns the lunar year, month and day plus a
 * flag that is 1 for a leap month.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 农历换算在春节、除夕和闰月上的结果
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LunarUtilTest {

    @Test
    public void newYearEveAndNewYearDay() {
        // The day before the lunar new year is the 30th of the previous year's twelfth month.
        assertArrayEquals(new int[]{2023, 12, 30, 0}, LunarUtil.solarToLunar(2024, 2, 9));
        assertArrayEquals(new int[]{2024, 1, 1, 0}, LunarUtil.solarToLunar(2024, 2, 10));
    }

    @Test
    public void leapMonthIsFlagged() {
        // 2023 年闰二月从公历 3 月 22 日开始
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarUtil.solarToLunar(2023, 3, 22));
        // The day before the leap month is the 30th of the regular second month, with flag 0.
        assertArrayEquals(new int[]{2023, 2, 30, 0}, LunarUtil.solarToLunar(2023, 3, 21));
    }
}
