/*
 * Saves one day record through LitePal, finds it by its date string, checks that a different date
 * finds nothing, and deletes the record again. LitePal must be initialized with the application
 * before each test, which setUp does.
 */
package cn.velrenex.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The calendar's day notes (UserDayDataDB) are kept in LitePal and looked up by date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DayRecordLitePalTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedDayRecordIsFoundByItsDate() {
        UserDayDataDB day = new UserDayDataDB();
        day.setDate("2026-12-14");
        day.setBbt("36.6");
        assertTrue(day.save());

        List<UserDayDataDB> found = DataSupport.where("date=?", "2026-12-14").find(UserDayDataDB.class);
        assertEquals(1, found.size());
        assertEquals("36.6", found.get(0).getBbt());
        // The query matches the date string exactly, so the following day returns an empty list.
        assertTrue(DataSupport.where("date=?", "2026-12-15").find(UserDayDataDB.class).isEmpty());

        DataSupport.deleteAll(UserDayDataDB.class, "date=?", "2026-12-14");
        // Counting the whole table shows that the delete left no other rows behind.
        assertEquals(0, DataSupport.count(UserDayDataDB.class));
    }
}
