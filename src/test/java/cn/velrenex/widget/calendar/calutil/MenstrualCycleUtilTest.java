/*
 * Exercises MenstrualCycleUtil's cycle arithmetic on period starts saved into a LitePal database.
 * setUp empties the CalMenstDB table and resets the util's records. It also sets the plain, Small
 * and Big cycle lengths all to 28 and the period length to 5, so every expected date below is a
 * plain offset from a start. One test uses fixed dates across a year boundary; the other works
 * relative to today, so its predictions always lie ahead of the recorded start.
 */
package cn.velrenex.widget.calendar.calutil;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.model.CycleInfo;

/** Cycle days, predicted periods and ovulation days from the recorded period starts (28-day cycle, 5 period days). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenstrualCycleUtilTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LitePal.initialize(context);
        // Deleting the rows first and then calling resetMenstDbs keeps period starts saved by an
        // earlier test from counting here.
        DataSupport.deleteAll(CalMenstDB.class);
        MenstrualCycleUtil.resetMenstDbs();
        UserPrefs2.setMenstrualCycle(context, 28);
        UserPrefs2.setMenstrualCycleSmall(context, 28);
        UserPrefs2.setMenstrualCycleBig(context, 28);
        UserPrefs2.setMenstrualDays(context, 5);
    }

    /**
     * Records a period start through saveMenstDate, the same path the app uses; the third argument
     * is passed as null.
     */
    private void savePeriodStart(String date) {
        CustomDate customDate = new CustomDate();
        customDate.setDate(date);
        MenstrualCycleUtil.saveMenstDate(context, customDate, null);
    }

    /**
     * Adds days whole days to an epoch-seconds value and formats the result; for example,
     * plusDays(start, 14) is the date two weeks after start.
     */
    private static String plusDays(long seconds, int days) {
        return AppUtil.formatDate(seconds + days * MenstrualCycleUtil.ONE_DAY_SECONDS);
    }

    @Test
    public void recordedCycleAcrossMonthAndYear() {
        // Dec 20 to Jan 17 is 11 + 17 = 28 days. The first start therefore closes into one full
        // cycle that ends the day before the next start, on 2020-01-16, and the second start opens
        // a cycle of its own.
        savePeriodStart("2019-12-20");
        savePeriodStart("2020-01-17");

        List<CycleInfo> cycles = MenstrualCycleUtil.getCycles();
        assertEquals(2, cycles.size());
        assertEquals("2019-12-20", cycles.get(0).getStartDay());
        assertEquals("2020-01-16", cycles.get(0).getEndDay());
        assertEquals(28, cycles.get(0).getCycleLength());

        // In the 5-day period, Dec 20 is day 1 (the start day), Dec 22 is day 3 (a middle day) and
        // Dec 24 is day 5 (the last day).
        assertEquals(CustomDate.NormalState.MENST_COME_DAY, MenstrualCycleUtil.getDayNormalState(context, "2019-12-20"));
        assertEquals(CustomDate.NormalState.MENST_PERIOD_DAY, MenstrualCycleUtil.getDayNormalState(context, "2019-12-22"));
        assertEquals(CustomDate.NormalState.MENST_GO_DAY, MenstrualCycleUtil.getDayNormalState(context, "2019-12-24"));
        // 14 days before the next start is the ovulation day; the fertile window is 10 to 19 days before it.
        assertEquals(14, MenstrualCycleUtil.getDaysToNextMenst(context, "2020-01-03"));
        assertEquals(CustomDate.NormalState.OVULATION_DAY, MenstrualCycleUtil.getDayNormalState(context, "2020-01-03"));
        // Dec 30 is 18 days before the Jan 17 start, inside the fertile window. Jan 12 is only 5
        // days before it and well past the period, so it is an ordinary day.
        assertEquals(CustomDate.NormalState.OVULATION_PERIOD_DAY, MenstrualCycleUtil.getDayNormalState(context, "2019-12-30"));
        assertEquals(CustomDate.NormalState.NOT_MENST_DAY, MenstrualCycleUtil.getDayNormalState(context, "2020-01-12"));
        // Day indices count from 1 at the start, so Jan 17 is 1 and Jan 19 is 3.
        assertEquals(3, MenstrualCycleUtil.getMenstDayIndex("2020-01-19"));
    }

    @Test
    public void predictsNextPeriodAndOvulationFromLastStart() {
        // With a single start ten days ago, the next start is predicted at start + 28, and every
        // following check is an offset from that.
        long start = AppUtil.todaySeconds() - 10 * MenstrualCycleUtil.ONE_DAY_SECONDS;
        savePeriodStart(AppUtil.formatDate(start));

        assertEquals(plusDays(start, 14), AppUtil.formatDate(MenstrualCycleUtil.getNextOvulationSecond(context)));
        // A predicted ovulation day gets OVUL_DAY, a different state from the OVULATION_DAY of a
        // recorded cycle.
        assertEquals(CustomDate.NormalState.OVUL_DAY, MenstrualCycleUtil.getDayNormalState(context, plusDays(start, 14)));
        // The next start is at day 28, so day 20 is 28 − 20 = 8 days away.
        assertEquals(8, MenstrualCycleUtil.getDaysToNextMenst(context, plusDays(start, 20)));
        // The predicted period runs 5 days, from start + 28 through start + 32; start + 33 is the
        // first ordinary day after it.
        assertEquals(CustomDate.NormalState.MENSTRUAL_PERIOD_DAY, MenstrualCycleUtil.getDayNormalState(context, plusDays(start, 28)));
        assertEquals(CustomDate.NormalState.MENSTRUAL_PERIOD_DAY, MenstrualCycleUtil.getDayNormalState(context, plusDays(start, 32)));
        assertEquals(CustomDate.NormalState.NOT_MENST_DAY, MenstrualCycleUtil.getDayNormalState(context, plusDays(start, 33)));
        // Today is start + 10, the eleventh day counting from 1.
        assertEquals(11, MenstrualCycleUtil.getMenstDayIndexOf(context, AppUtil.getCurrentDate()));

        // Today is 18 days before the predicted start, inside the fertile window, so the phase is
        // already ovulate. Ovulation itself, at start + 14, is still 14 − 10 = 4 days off.
        assertEquals("ovulate", MenstrualCycleUtil.getCycleTip(context).getPhase());
        assertEquals(4, MenstrualCycleUtil.getCycleTip(context).getDaysToOvulation());
    }
}
