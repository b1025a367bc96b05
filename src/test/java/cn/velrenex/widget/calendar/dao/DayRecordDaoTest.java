/*
 * Round-trips one temperature row through DayRecordDao against the app's greenDAO tables: insert,
 * look up by date, update, then read again. The record id comes from getRecordId for the date
 * before the insert. The lookups by type 1 and by queryTemperatureRecords return that same type-1
 * row.
 */
package cn.velrenex.widget.calendar.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import calendar.DayRecord;
import cn.velrenex.util.db.DaoHelper;

/** A temperature entered on the chart is kept in the daily records and found again by its date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DayRecordDaoTest {

    @Test
    public void savedTemperatureIsReadBackByDate() {
        Context context = RuntimeEnvironment.getApplication();
        DayRecord record = new DayRecord();
        record.setType(1);
        record.setVal("36.6");
        record.setRecord_date("2026-12-14");
        record.setYear_mouth("2026-12");
        record.setRecord_id(DayRecordDao.getRecordId(context, "2026-12-14"));
        DayRecordDao.insert(context, record);

        List<DayRecord> found = DayRecordDao.queryRecordsByDate(context, "2026-12-14");
        assertEquals(1, found.size());
        assertEquals("36.6", found.get(0).getVal());
        // Another date and another type (7) both come back empty, while type 1 finds the row, so
        // the queries filter on both date and type.
        assertTrue(DayRecordDao.queryRecordsByDate(context, "2026-12-15").isEmpty());
        assertTrue(DayRecordDao.queryByDate(context, "2026-12-14", 7).isEmpty());

        // The entity is taken from a query so that update writes to the stored row; get(0) relies
        // on the insert above being the only row for that date.
        DayRecord saved = DayRecordDao.queryTemperatureRecords(context, "2026-12-14").get(0);
        saved.setVal("36.9");
        DayRecordDao.update(context, saved);
        // read the row again from the database, not greenDAO's cached entity
        DaoHelper.getDailyRecordDao(context).detach(saved.getDailyRecord());
        // Reading by type 1 after the detach shows that 36.9 was written to the table.
        found = DayRecordDao.queryRecords(context, "2026-12-14", 1);
        assertEquals(1, found.size());
        assertEquals("36.9", found.get(0).getVal());
    }
}
