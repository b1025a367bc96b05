/*
 * Follows follicle sizes from the ultrasound edit screen into the local greenDAO MedicalRecord
 * table and back onto the ultrasound home screen. setUp saves a user whose cycle start is ten days
 * before today, computed as today in seconds minus 10 × 86400. Each test taps flv_left to open the
 * size dialog, sets both wheels, confirms with tv_ok and saves with right_btn2. The first test
 * reaches the edit screen through the home screen's add button and inspects the stored row. The
 * second builds the home screen after saving and checks that today's data is shown.
 */
package cn.velrenex.ui.activity.home;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.VelrenexApplication;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Follicle sizes added from the ultrasound screen are stored as a new "bc" record waiting for upload. */
@RunWith(RobolectricTestRunner.class)
public class BUltrasonicActivityTest {

    /**
     * Started in setUp and stopped in tearDown, though neither test scripts an answer on it.
     */
    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // formatDate turns the seconds value into the date string that saveCycleUser stores as the
        // cycle start.
        TestBackend.saveCycleUser(context, AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addedFolliclesAreStoredAsNewRecord() throws Exception {
        BUltrasonicActivity home = Robolectric.buildActivity(BUltrasonicActivity.class,
                new Intent(context, BUltrasonicActivity.class)).setup().get();
        click(home.findViewById(R.id.iv_add));
        // The tap only records the intent; the test then builds the edit screen itself from that
        // intent.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(BUltrasonicEditActivity.class.getName(), add.getComponent().getClassName());

        BUltrasonicEditActivity edit = Robolectric.buildActivity(BUltrasonicEditActivity.class, add).setup().get();
        click(edit.findViewById(R.id.flv_left));
        // The size picker is the latest dialog, the one opened by the tap on flv_left.
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((WheelView) sizes.findViewById(R.id.nmp_left)).setSelectedIndex(12);
        ((WheelView) sizes.findViewById(R.id.nmp_right)).setSelectedIndex(18);
        // The stored sizes are expected to read "12*18" in opt_other, so wheel indices 12 and 18
        // must come back as those values.
        click(sizes.findViewById(R.id.tv_ok));
        click(edit.findViewById(R.id.right_btn2));

        List<MedicalRecord> stored = VelrenexApplication.getDaoSession(context).getMedicalRecordDao().loadAll();
        // Exactly one row is expected, because this test writes the table only through this single
        // save.
        assertEquals(1, stored.size());
        assertEquals("bc", stored.get(0).getOpt_type());
        assertEquals(1, stored.get(0).getLocal_operation().intValue());
        // The message argument prints opt_other when the size check fails.
        assertTrue(stored.get(0).getOpt_other(), stored.get(0).getOpt_other().contains("12*18"));
        // Saving also finishes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void folliclesAddedTodayAreShown() throws Exception {
        // Opens the edit screen directly, without going through the home screen's add button.
        BUltrasonicEditActivity edit = Robolectric.buildActivity(BUltrasonicEditActivity.class,
                new Intent(context, BUltrasonicEditActivity.class)).setup().get();
        click(edit.findViewById(R.id.flv_left));
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((WheelView) sizes.findViewById(R.id.nmp_left)).setSelectedIndex(12);
        ((WheelView) sizes.findViewById(R.id.nmp_right)).setSelectedIndex(18);
        click(sizes.findViewById(R.id.tv_ok));
        click(edit.findViewById(R.id.right_btn2));

        // Built only after the save, so the home screen reads the stored record when it is
        // created.
        BUltrasonicActivity home = Robolectric.buildActivity(BUltrasonicActivity.class,
                new Intent(context, BUltrasonicActivity.class)).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_percent_num).getVisibility());
        // The prompt for a day with no follicle data must be absent once a record exists.
        assertFalse(TestBackend.shows(home.getWindow().getDecorView(), "您还未记录今天的卵泡数据"));
    }
}
