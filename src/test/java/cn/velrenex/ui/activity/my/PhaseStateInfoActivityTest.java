/*
 * Sets up a user whose only stored period started ten days ago, then edits the cycle on
 * PhaseStateInfoActivity. The first test picks an irregular range and checks the kept cycle
 * length, the min and max sent to the server, and the moved prediction. The second test checks
 * that a stored range survives a confirm with nothing changed.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.velrenex.TestBackend.click;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.qqtheme.framework.widget.WheelView;
import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An irregular cycle of 26 to 31 days is kept as 29 days, sent to the server, and moves the predicted period. */
@RunWith(RobolectricTestRunner.class)
public class PhaseStateInfoActivityTest {

    private TestBackend backend;
    /**
     * The application context, shared by setUp and the assertions that read prefs and the cycle
     * prediction.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // The start date is today minus 10 × 86400 seconds, so ten days before today.
        String start = AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400);
        TestBackend.saveCycleUser(context, start);
        // Clears every stored period first, so the single date saved below is the only one the
        // prediction uses.
        DataSupport.deleteAll(CalMenstDB.class);
        MenstrualCycleUtil.resetMenstDbs();
        CustomDate date = new CustomDate();
        date.setDate(start);
        MenstrualCycleUtil.saveMenstDate(context, date, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void irregularCycleIsSavedSentAndMovesNextPeriod() throws Exception {
        backend.answer("POST", "api/v1/user/updatePhase", "{'status':200,'msg':''}");
        PhaseStateInfoActivity activity = Robolectric.buildActivity(PhaseStateInfoActivity.class,
                new Intent(context, PhaseStateInfoActivity.class)).setup().get();
        // Ten days in, 18 days remain, so the cycle in use before the change is 28 days.
        assertEquals(18, MenstrualCycleUtil.getDaysToNextMenst(context, AppUtil.getCurrentDate()));

        click(activity.findViewById(R.id.mlv_menst_period));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Switches the dialog to its two-wheel range before the wheels are set.
        click(dialog.findViewById(R.id.regular_pattern_right));
        ((WheelView) dialog.findViewById(R.id.one_timePicker_left)).setSelectedIndex(25);
        ((WheelView) dialog.findViewById(R.id.one_timePicker_right)).setSelectedIndex(30);
        // Indexes 25 and 30 select 26 and 31, which is the min and max the request must carry
        // below. The kept cycle is 29.
        click(dialog.findViewById(R.id.edit_ok));
        assertEquals(29, UserPrefs2.getMenstrualCycle(context));

        // Saving sends the range and finishes the screen.
        click(activity.findViewById(R.id.right_btn2));
        backend.settle();
        String body = backend.request("api/v1/user/updatePhase").body;
        assertTrue(body, body.contains("menst_cycle_min=26") && body.contains("menst_cycle_max=31"));
        assertTrue(activity.isFinishing());
        // With a kept cycle of 29 and 10 days gone, the next period is now 19 days away, one later
        // than before.
        assertEquals(19, MenstrualCycleUtil.getDaysToNextMenst(context, AppUtil.getCurrentDate()));
    }

    @Test
    public void storedIrregularCycleIsKeptWhenConfirmedUnchanged() {
        // All three values are stored before the screen opens, so the dialog starts from the 26 to
        // 31 range.
        UserPrefs2.setMenstrualCycleSmall(context, 26);
        UserPrefs2.setMenstrualCycleBig(context, 31);
        UserPrefs2.setMenstrualCycle(context, 29);
        PhaseStateInfoActivity activity = Robolectric.buildActivity(PhaseStateInfoActivity.class,
                new Intent(context, PhaseStateInfoActivity.class)).setup().get();

        click(activity.findViewById(R.id.mlv_menst_period));
        // Confirms without touching the wheels; the stored min and max must be unchanged.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_ok));
        assertEquals(26, UserPrefs2.getMenstrualCycleSmall(context));
        assertEquals(31, UserPrefs2.getMenstrualCycleBig(context));
    }
}
