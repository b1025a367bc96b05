/*
 * Creates surgery s-7, named 宫腔镜, in SurgeryActivity and picks a date ten days ahead. It saves
 * twice and checks that LitePal holds exactly one SurgeryNotDB row with that id and name.
 */
package cn.velrenex.ui.activity.abandoned;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.db.SurgeryNotDB;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new surgery with a date still ahead keeps one reminder row under its id and name, however often it is saved. */
@RunWith(RobolectricTestRunner.class)
public class SurgeryActivityTest {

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
    public void savingTwiceKeepsOneReminderRow() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // MODE_CREATE makes this a new surgery; its id and name come only from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurgeryActivity.class)
                .putExtra(SurgeryActivity.EXTRA_DETAIL_FROM_FLAG, SurgeryActivity.MODE_CREATE)
                .putExtra(SurgeryActivity.EXTRA_CENSOR_ID, "s-7")
                .putExtra(SurgeryActivity.EXTRA_CENSOR_NAME, "宫腔镜");
        SurgeryActivity activity = Robolectric.buildActivity(SurgeryActivity.class, intent).setup().get();
        // as the date dialog hands back the chosen day
        activity.onDateChosen(8, LocalDate.now().plusDays(10).toString());

        // Save is clicked twice, and the backend is settled after each click so the first save
        // finishes before the second. A date ten days ahead stays in the future whatever day the
        // test runs.
        TestBackend.click(activity.findViewById(R.id.right_btn2));
        backend.settle();
        TestBackend.click(activity.findViewById(R.id.right_btn2));
        backend.settle();

        // Reads every reminder row in the table; a second save that added its own row would make
        // the size two.
        List<SurgeryNotDB> rows = DataSupport.findAll(SurgeryNotDB.class);
        assertEquals(1, rows.size());
        assertEquals("s-7", rows.get(0).getSurgery_id());
        assertEquals("宫腔镜", rows.get(0).getSurgery_name());
    }
}
