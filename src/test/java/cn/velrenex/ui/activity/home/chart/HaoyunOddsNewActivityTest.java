/*
 * Sets up a single cycle that started ten days ago and inserts one DailyRecord with type 7 and
 * value 无措施. It then builds HaoyunOddsNewActivity and waits for the intercourse count to be
 * filled. setUp clears the LitePal cycle table and calls resetMenstDbs before saving the start
 * date, so cycles saved by other tests cannot change where the record falls. Both tests expect the
 * total and unprotected counts to be 1次; the first test also expects the window count to be 1次.
 */
package cn.velrenex.ui.activity.home.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Intercourse without protection recorded today, in the fertile window, is counted in the cycle's statistics. */
@RunWith(RobolectricTestRunner.class)
public class HaoyunOddsNewActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        String start = AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400);
        TestBackend.saveCycleUser(context, start);
        // The stored cycles are cleared and resetMenstDbs is called, so the cycle saved next is
        // the only one known.
        DataSupport.deleteAll(CalMenstDB.class);
        MenstrualCycleUtil.resetMenstDbs();
        CustomDate date = new CustomDate();
        date.setDate(start);
        MenstrualCycleUtil.saveMenstDate(context, date, null);
    }

    @Test
    public void unprotectedIntercourseTodayIsCounted() throws Exception {
        DailyRecord record = new DailyRecord();
        record.setType(7);
        record.setVal("无措施");
        record.setRecord_date(AppUtil.getCurrentDate());
        // The record goes straight into the greenDAO table that the statistics screen reads on
        // creation.
        DaoHelper.getDailyRecordDao(context).insert(record);

        HaoyunOddsNewActivity activity = Robolectric.buildActivity(HaoyunOddsNewActivity.class,
                new Intent(context, HaoyunOddsNewActivity.class)).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tongf_number);
        // The counts are filled asynchronously, so the test waits until the total is no longer
        // empty before reading any of them.
        TestBackend.until(() -> !"".equals(count.getText().toString()));

        assertEquals("1次", count.getText().toString());
        assertEquals("1次", ((TextView) activity.findViewById(R.id.wucuoshi_number)).getText().toString());
        assertEquals("1次", ((TextView) activity.findViewById(R.id.pailuanqi_number)).getText().toString());
    }

    @Test
    public void unprotectedIntercourseOnAnEarlierDayIsCounted() throws Exception {
        DailyRecord record = new DailyRecord();
        record.setType(7);
        record.setVal("无措施");
        // Three days back (3 * 86400 s) is seven days after the start, which is cycle day 8 when
        // the start is day 1, so the record is still inside this cycle.
        record.setRecord_date(AppUtil.formatDate(AppUtil.todaySeconds() - 3 * 86400));
        DaoHelper.getDailyRecordDao(context).insert(record);

        HaoyunOddsNewActivity activity = Robolectric.buildActivity(HaoyunOddsNewActivity.class,
                new Intent(context, HaoyunOddsNewActivity.class)).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tongf_number);
        TestBackend.until(() -> !"".equals(count.getText().toString()));

        assertEquals("1次", count.getText().toString());
        assertEquals("1次", ((TextView) activity.findViewById(R.id.wucuoshi_number)).getText().toString());
    }
}
