/*
 * Covers the basal temperature screens. The hub's entry list starts the measure screen and the
 * all-records screen. The measure screen's input dialog saves a value to the local record table
 * and posts it, and the all-records list shows and edits today's row. setUp saves a user whose
 * cycle began ten days ago. entry taps a hub row and returns the intent it started, which the
 * tests then build as the next screen. The remarks test signs in and checks the row that a picked
 * choice is drawn into.
 */
package cn.velrenex.ui.activity.home.chart;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A temperature entered on the measure screen is stored as today's record, analysed, and listed with all records. */
@RunWith(RobolectricTestRunner.class)
public class BBTActivityTest {

    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        TestBackend.saveCycleUser(context, AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the intent the hub started for the tapped row: row 0 leads to the measure screen and
     * row 1 to the all-records screen.
     */
    private Intent entry(BBTActivity hub, int position) {
        ListView entries = (ListView) hub.findViewById(R.id.lv_entry_list);
        entries.performItemClick(null, position, position);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void countdownEndsWithTheScreenAfterAnEarlySave() throws Exception {
        backend.answer("POST", "api/new/bingli/bbt", "{'status':200,'msg':''}");
        ActivityController<BBTMeasureActivity> controller = Robolectric.buildActivity(BBTMeasureActivity.class,
                new Intent(context, BBTMeasureActivity.class)).setup();
        Activity measureScreen = controller.get();
        assertTrue(TestBackend.inWindow(measureScreen.findViewById(R.id.tv_begin_measure)));
        click(measureScreen.findViewById(R.id.tv_begin_measure));
        // The measurement is started and then ended early through tv_again, which opens the input
        // dialog before the countdown runs out.
        click(measureScreen.findViewById(R.id.tv_again));
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming without touching the pickers saves the values they open with; the screen must
        // finish once the answer has settled.
        click(input.findViewById(R.id.temperature_dialog_confirm));
        backend.settle();
        assertTrue(measureScreen.isFinishing());
        // The screen is taken through pause, stop and destroy, so only work it left scheduled can
        // still run.
        controller.pause().stop().destroy();

        // the five minutes of the countdown pass after the screen is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // idleFor moves the main looper's clock six minutes ahead, one more than the countdown,
        // and runs every task due in that time. After that, the latest dialog must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void enteredTemperatureIsStoredAndListed() throws Exception {
        backend.answer("POST", "api/new/bingli/bbt", "{'status':200,'msg':''}");
        BBTActivity hub = Robolectric.buildActivity(BBTActivity.class, new Intent(context, BBTActivity.class)).setup().get();
        Intent measure = entry(hub, 0);
        assertEquals(BBTMeasureActivity.class.getName(), measure.getComponent().getClassName());

        Activity measureScreen = Robolectric.buildActivity(BBTMeasureActivity.class, measure).setup().get();
        // a phone throws for the screen's wake lock and the countdown's vibration when the manifest does not list them
        assertTrue(TestBackend.listsPermissions(context, android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.VIBRATE));
        click(measureScreen.findViewById(R.id.tv_again));
        Dialog input = ShadowDialog.getLatestDialog();
        ((NumberPicker) input.findViewById(R.id.temperature_dialog_decimal)).setValue(72);
        // The decimal picker is set to 72 and the whole-degree picker is left as opened, which
        // yields 36.72. That value is stored as the string "36.72" and posted as bbt=36.72.
        click(input.findViewById(R.id.temperature_dialog_confirm));
        backend.settle();

        List<DailyRecord> stored = DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), 1);
        // Exactly one record with today's date is expected, holding the confirmed value.
        assertEquals(1, stored.size());
        assertEquals("36.72", stored.get(0).getVal());
        String body = backend.request("api/new/bingli/bbt").body;
        assertTrue(body, body.contains("bbt=36.72") && body.contains("day=" + AppUtil.getCurrentDate()));
        assertTrue(measureScreen.isFinishing());

        Activity all = Robolectric.buildActivity(BBTAllRecordActivity.class, entry(hub, 1)).setup().get();
        backend.settle();
        ListAdapter days = ((ListView) all.findViewById(R.id.lv_mian)).getAdapter();
        // The list ends with today, so its last position is read; getView with a null convertView
        // builds a fresh row to inspect.
        TextView today = (TextView) days.getView(days.getCount() - 1, null, null).findViewById(R.id.tv_bbt);
        assertEquals("36.72℃", today.getText().toString());
    }

    /** Opens today's row of all records and returns what its temperature field holds. */
    private EditText todayInput(BBTActivity hub) throws Exception {
        Activity all = Robolectric.buildActivity(BBTAllRecordActivity.class, entry(hub, 1)).setup().get();
        backend.settle();
        ListAdapter days = ((ListView) all.findViewById(R.id.lv_mian)).getAdapter();
        // Tapping the temperature of the last row, today's row, opens the edit dialog whose input
        // field is returned.
        click(days.getView(days.getCount() - 1, null, null).findViewById(R.id.tv_bbt));
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_bbt);
    }

    @Test
    public void editedDayOpensWithItsStoredTemperature() throws Exception {
        backend.answer("POST", "api/new/bingli/bbt", "{'status':200,'msg':''}");
        BBTActivity hub = Robolectric.buildActivity(BBTActivity.class, new Intent(context, BBTActivity.class)).setup().get();
        EditText input = todayInput(hub);
        // Before anything is saved, today's field opens empty.
        assertEquals("", input.getText().toString());
        input.setText("36.5");
        // Closing the dialog with tv_close keeps the typed value. The second todayInput call
        // builds a new list and must find it there.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close));
        backend.settle();

        assertEquals("36.5", todayInput(hub).getText().toString());
    }

    @Test
    public void remarkPickedForTheDayIsShownOnceInItsRow() throws Exception {
        TestBackend.signIn(context);
        Activity remarks = Robolectric.buildActivity(BBTRemarksActivity.class, new Intent(context, BBTRemarksActivity.class)).setup().get();
        ViewGroup love = (ViewGroup) remarks.findViewById(R.id.sleep_rec_layout);
        click(love);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        // row 0 clears; row 2 is the second choice
        choices.performItemClick(null, 2, 2);
        // Idling the main looper lets the picked choice be drawn into the row. Exactly one child
        // holding its text means it was added once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, love.getChildCount());
        assertTrue(TestBackend.shows(love, "避孕套"));
    }
}
