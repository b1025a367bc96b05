/*
 * Drives the calendar screen and the day-note screen it opens, against a TestBackend that answers
 * requests, matched by method and path, with canned JSON. setUp resets MenstrualCycleUtil's period
 * records and saves a cycle user whose period started ten days ago, so the calendar has cycle data
 * for today; tearDown stops the backend. The test follows the intent the calendar starts and
 * builds the note screen from it by hand. It then checks both the request body the tap sends and
 * the label the screen shows.
 */
package cn.velrenex.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.home.AddCalDayNoteActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar opens today's day note, and marking intercourse there is sent for that day and shown. */
@RunWith(RobolectricTestRunner.class)
public class HyCalendarActivityTest {

    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        MenstrualCycleUtil.resetMenstDbs();
        // 10 * 86400 is ten days in seconds; formatDate turns the resulting epoch seconds into the
        // date string that saveCycleUser stores.
        TestBackend.saveCycleUser(context, AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void dayNoteOfTodayRecordsIntercourse() throws Exception {
        String today = AppUtil.getCurrentDate();
        HyCalendarActivity calendar = Robolectric.buildActivity(HyCalendarActivity.class,
                new Intent(context, HyCalendarActivity.class)).setup().get();
        TextView state = (TextView) calendar.findViewById(R.id.hy_cal_day_state);
        // A freshly built calendar has today selected, and the state text starts with that date.
        assertTrue(state.getText().toString().startsWith(today));

        calendar.findViewById(R.id.hy_cal_day_note_button).performClick();
        // getNextStartedActivity only hands back the intent the click started and launches
        // nothing, so the test builds the note screen from that intent itself.
        Intent note = shadowOf(calendar).getNextStartedActivity();
        assertEquals(AddCalDayNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(today, note.getStringExtra(AddCalDayNoteActivity.EXTRA_SELECT_DAY));

        // Both answers are registered before the note screen is built, so the requests it makes,
        // on start and on the tap, find a reply waiting.
        backend.answer("POST", "api/new/user_action/list_status_day", "{'status':200,'data':[]}")
                .answer("POST", "api/new/user_action/tongfang", "{'status':200,'msg':''}");
        AddCalDayNoteActivity noteScreen = Robolectric.buildActivity(AddCalDayNoteActivity.class, note).setup().get();
        // settle() is called after setup and again after the click, so that pending backend calls
        // finish before the next step reads the UI or the recorded request.
        backend.settle();
        noteScreen.findViewById(R.id.sleeptogether_icon_layout).performClick();
        backend.settle();

        // The recorded body is checked for key=value pairs holding today's date and ismake=1; the
        // body itself is passed as the failure message, so a mismatch shows what was actually
        // sent.
        String body = backend.request("api/new/user_action/tongfang").body;
        assertTrue(body, body.contains("date=" + today) && body.contains("ismake=1"));
        assertEquals("是", ((TextView) noteScreen.findViewById(R.id.sleeptogether_content_text)).getText().toString());
    }
}
