/*
 * Checks the abdominal-circumference screen, record type 22. The first test stores an 85 three
 * days back and opens the screen. Entering today's value through the dialog must add a record for
 * today and leave the earlier one at 85. ratingOfTodaysValue sets how far into the pregnancy the
 * user is and stores today's value. It then reads the rating the screen shows, and the last two
 * tests check a month's lower bound and a day past the due date.
 */
package cn.velrenex.ui.activity.home.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Abdominal circumference: today's value entered while the chart shows an earlier record. */
@RunWith(RobolectricTestRunner.class)
public class FuWeiAnalysActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void todaysValueIsStoredForToday() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // Three days are 3 × 86400 = 259,200 seconds before today, formatted as a date for the
        // earlier record.
        String earlier = AppUtil.formatDate(AppUtil.todaySeconds() - 3 * 86400);
        DailyRecord record = new DailyRecord();
        record.setType(22);
        record.setVal("85");
        record.setRecord_date(earlier);
        DaoHelper.getDailyRecordDao(context).insert(record);

        FuWeiAnalysActivity activity = Robolectric.buildActivity(FuWeiAnalysActivity.class,
                new Intent(context, FuWeiAnalysActivity.class)).setup().get();
        TestBackend.click(activity.findViewById(R.id.ll_one));
        // The dialog's right button is tapped without changing its value, so the record saved for
        // today comes from the dialog's default.
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn));
        backend.settle();

        // Exactly one type-22 record for today shows the entry went to today, not to the earlier
        // day on the chart.
        assertEquals(1, DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), 22).size());
        assertEquals("85", DailyRecordDb.queryRecords(context, earlier, 22).get(0).getVal());
    }

    /** Opens the screen on the given day of the pregnancy with today's value, and gives back its rating. */
    private static String ratingOfTodaysValue(long pregnancyDay, String value) {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // Counts back pregnancyDay whole days from today in seconds: for 120 that is todaySeconds
        // minus 10,368,000.
        UserPrefs2.putStringPref(context, UserPrefs2.YU_CHANG_COUNT_DOWN, String.valueOf(AppUtil.todaySeconds() - pregnancyDay * 86400L));
        DailyRecord record = new DailyRecord();
        record.setType(22);
        record.setVal(value);
        // Today's date is used so the value is the one the screen rates.
        record.setRecord_date(AppUtil.getCurrentDate());
        DaoHelper.getDailyRecordDao(context).insert(record);

        FuWeiAnalysActivity activity = Robolectric.buildActivity(FuWeiAnalysActivity.class,
                new Intent(context, FuWeiAnalysActivity.class)).setup().get();
        // tv_three_t holds the rating text; an empty string means the screen showed no rating.
        return ((TextView) activity.findViewById(R.id.tv_three_t)).getText().toString();
    }

    @Test
    public void todaysValueOnTheLowerBoundOfTheMonthsRangeIsRatedNormal() throws Exception {
        // Month 5 of the pregnancy, whose normal range is 76-89 cm.
        assertEquals("正常", ratingOfTodaysValue(120, "76"));
    }

    @Test
    public void todaysValuePastTheDueDateOpensTheScreenWithoutARating() throws Exception {
        // Day 285 of the pregnancy is month 11, past the last month that has a normal range.
        assertEquals("", ratingOfTodaysValue(285, "95"));
    }
}
