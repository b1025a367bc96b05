/*
 * Robolectric tests for the GonGaoAnalysActivity chart screen. Each test signs in, writes type-27
 * rows straight into the local daily-record table and then opens the activity. The first test
 * enters a value through the first row and its dialog. It then checks that a row now exists for
 * today and that the earlier row still holds its value. The second test checks the rating text
 * shown for a value already stored today. A fresh TestBackend is made before each test and stopped
 * after it.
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

/** Fundal height: today's value entered while the chart shows an earlier record. */
@RunWith(RobolectricTestRunner.class)
public class GonGaoAnalysActivityTest {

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
        // 3 * 86400 seconds is three days, so the seeded row is dated three days before today and
        // can never be taken for today's row.
        String earlier = AppUtil.formatDate(AppUtil.todaySeconds() - 3 * 86400);
        DailyRecord record = new DailyRecord();
        record.setType(27);
        record.setVal("30");
        record.setRecord_date(earlier);
        // The row is inserted before the activity is built, so it is already present when the
        // screen loads its records.
        DaoHelper.getDailyRecordDao(context).insert(record);

        GonGaoAnalysActivity activity = Robolectric.buildActivity(GonGaoAnalysActivity.class,
                new Intent(context, GonGaoAnalysActivity.class)).setup().get();
        // The dialog is confirmed with its right button without typing anything, so whatever value
        // the dialog offers is saved.
        TestBackend.click(activity.findViewById(R.id.ll_one));
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn));
        backend.settle();

        // Exactly one type-27 row must exist for today. The next assertion shows that the earlier
        // row still holds 30, so the entry was not written over the record the chart showed.
        assertEquals(1, DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), 27).size());
        assertEquals("30", DailyRecordDb.queryRecords(context, earlier, 27).get(0).getVal());
    }

    @Test
    public void todaysValueOnTheLowerBoundOfTheWeeksRangeIsRatedNormal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // Week 20 of the pregnancy, whose normal range is 16-20.5 cm.
        UserPrefs2.putStringPref(context, UserPrefs2.YU_CHANG_COUNT_DOWN, String.valueOf(AppUtil.todaySeconds() - 143 * 86400L));
        // In the preference above, 143 days is 20 full weeks plus 3 days (20 * 7 = 140), so today
        // falls inside week 20 counted from the stored seconds.
        DailyRecord record = new DailyRecord();
        record.setType(27);
        record.setVal("16");
        record.setRecord_date(AppUtil.getCurrentDate());
        DaoHelper.getDailyRecordDao(context).insert(record);

        GonGaoAnalysActivity activity = Robolectric.buildActivity(GonGaoAnalysActivity.class,
                new Intent(context, GonGaoAnalysActivity.class)).setup().get();

        // The stored 16 equals the lower bound of the week's range, so this checks that the bound
        // itself counts as inside the range.
        assertEquals("正常", ((TextView) activity.findViewById(R.id.tv_three_t)).getText().toString());
    }
}
