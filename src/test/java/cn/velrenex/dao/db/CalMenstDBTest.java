/*
 * Saves a CalMenstDB built from a MenstDataBean into LitePal. It then reads the row back by
 * service id to check the pre-menstruation days.
 */
package cn.velrenex.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.velrenex.dao.MenstDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A period row from the server is stored in LitePal as a CalMenstDB, as the calendar sync does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalMenstDBTest {

    @Test
    public void serverRowKeepsItsPreMenstruationDays() {
        // Points LitePal at the Robolectric application, so save and the DataSupport query have a
        // database.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        MenstDataBean row = new MenstDataBean();
        row._id = "m-1";
        row.year_month = "2026-03";
        row.menst_comeday = "2026-03-10";
        row.menst_goday = "2026-03-15";
        row.premenst_comeday = "2026-03-07";
        row.premenst_goday = "2026-03-09";
        row.menst_days = 6;
        // save returns false when LitePal does not store the row, and the test stops here in that
        // case.
        assertTrue(new CalMenstDB(row).save());

        // The row's _id, m-1, is the value this query finds under service_id.
        CalMenstDB stored = DataSupport.where("service_id=?", "m-1").find(CalMenstDB.class).get(0);
        assertEquals("2026-03-07", stored.getPremenstComeDay());
        assertEquals("2026-03-09", stored.getPremenstGoDay());
    }
}
