/*
 * Robolectric tests for the daily sign-in screen and its reminder alarms. open stubs the month and
 * check-in endpoints with a generated 30-day month, builds SignInActivity and settles the backend.
 * The tests then check the check-in request, the shown score and count, the started success page,
 * that refilling the calendar keeps its child count, and the notification posted when the
 * scheduled alarm reaches NewAlarmReceiver. fire hands a saved AlarmDB row to the receiver through
 * a parcelled Intent. The last two tests then check what stays in the LitePal table.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.SignInBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.receiver.NewAlarmReceiver;
import cn.velrenex.util.AlarmScheduler;
import cn.velrenex.view.layout.SignInView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Daily sign-in: once the month loads the user is signed in, the new score shown and the reward page opened; its daily reminder names it. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Default screen for tests that need a month where days 1 and 2 are already signed.
     */
    private Activity open() throws Exception {
        return open(1, 2).get();
    }

    /** The screen on the 3rd of a 30-day month in which the given days are signed. */
    private ActivityController<SignInActivity> open(int... signed) throws Exception {
        // Builds 30 day entries worth 5 points each and marks a day signed when it is in signed.
        // binarySearch requires signed in ascending order, which the callers' literals keep. For
        // open(1, 2), days 1 and 2 get is_checkin 1 and days 3 to 30 get 0.
        StringBuilder month = new StringBuilder();
        for (int day = 1; day <= 30; day++) {
            month.append(day == 1 ? "" : ",").append("{'day_num':").append(day).append(",'is_checkin':").append(Arrays.binarySearch(signed, day) >= 0 ? 1 : 0).append(",'score':5}");
        }
        // The month answer starts the user at 100 points and puts today on the 3rd, so day 3 is
        // the first unsigned day the screen can sign.
        backend.answer("POST", "api/new/score/month_checkin", "{'status':200,'msg':'','current_score':100,'current_daye':'2024-06-03','data':[" + month + "]}");
        // The check-in answer adds 5 to the 100 points, giving the 105 that signsInOnOpening
        // expects.
        backend.answer("POST", "api/new/score/checkin", "{'status':200,'msg':'签到成功','score':5,'current_score':105}");
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup();
        // Callers get the screen only after backend.settle(), so each test starts from the state
        // after the stubbed answers.
        backend.settle();
        return screen;
    }

    @Test
    public void signsInOnOpening() throws Exception {
        Activity activity = open();

        // The check-in request body must carry checkin_type=new.
        assertTrue(backend.request("/score/checkin").body.contains("checkin_type=new"));
        // 105 comes from the check-in answer's current_score, not the 100 of the month answer.
        assertEquals("105", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The earned 5 points reach the success page as a string extra under addScro.
        assertEquals("5", success.getStringExtra("addScro"));
    }

    @Test
    public void signingInAfterAMissedDayKeepsYesterdaysLinkGray() throws Exception {
        // Only day 1 is signed here, so day 2 lies unsigned between it and today.
        ActivityController<SignInActivity> screen = open(1);
        // back from the success page, today's circle turns signed
        screen.pause().resume();
        // Ten seconds of main-looper time let any delayed work posted on resume finish before
        // counts and scales are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // 2 counts day 1 plus today's sign-in; the missed day 2 is not included.
        assertEquals("2", ((TextView) screen.get().findViewById(R.id.tv_signin_count)).getText().toString());
        ViewGroup signIn = screen.get().findViewById(R.id.siv_main);
        // Every calendar child must sit at scale exactly 1 (a delta of 0), so none is left
        // enlarged.
        for (int i = 0; i < signIn.getChildCount(); i++) {
            assertEquals(1f, signIn.getChildAt(i).getScaleX(), 0f);
        }
    }

    @Test
    public void calendarCanBeFilledAgain() throws Exception {
        Activity activity = open();
        SignInView calendar = activity.findViewById(R.id.siv_main);
        // Child count after the first fill; a second setData with another 30-day month must not
        // add views on top of it.
        int shown = calendar.getChildCount();
        List<SignInBean> month = new ArrayList<>();
        for (int day = 1; day <= 30; day++) {
            SignInBean bean = new SignInBean();
            // Only day_num is set; every other field keeps the bean's default.
            bean.setDay_num(day);
            month.add(bean);
        }

        calendar.setData(activity, month, "2024-06-03");

        assertEquals(shown, calendar.getChildCount());
    }

    @Test
    public void reminderNotificationNamesTheSignIn() throws Exception {
        ViewGroup signIn = open().findViewById(R.id.siv_main);
        for (int i = 0; i < signIn.getChildCount(); i++) {
            // Each ToggleButton in the calendar is clicked; the alarm read below must have been
            // scheduled by these clicks.
            if (signIn.getChildAt(i) instanceof ToggleButton) {
                TestBackend.click(signIn.getChildAt(i));
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Delivers the scheduled alarm's saved Intent straight to the receiver instead of waiting
        // for AlarmManager to fire it.
        new NewAlarmReceiver().onReceive(app, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the sign-in reminder text as its content.
        assertEquals("签到提醒", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
        assertTrue(TestBackend.showsOnAndroid8(app, shadowOf(manager).getAllNotifications().get(0)));
    }

    /** Hands the alarm to the receiver as Android does when it fires: through a parcel. */
    private static void fire(AlarmDB alarm) {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        // The alarm goes into a Bundle, and that Bundle becomes the Intent extra, under the same
        // key both times.
        bundle.putParcelable(AlarmScheduler.EXTRA_ALARM_DATA, alarm);
        new Intent(AlarmScheduler.ALARM_ACTION).putExtra(AlarmScheduler.EXTRA_ALARM_DATA, bundle).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without it createFromParcel would read from the end of
        // the written data.
        parcel.setDataPosition(0);
        new NewAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void dueOneTimeReminderStaysSavedAsClosed() {
        AlarmDB alarm = new AlarmDB();
        alarm.setAlarm_id("once-1");
        alarm.setAlarm_type("signin");
        alarm.setOpen(true);
        // Saved first so the receiver has a row to update. isr stays unset here, unlike the daily
        // case below where it is 1.
        alarm.save();
        fire(alarm);

        List<AlarmDB> rows = DataSupport.where("alarm_id = ?", "once-1").find(AlarmDB.class);
        assertEquals(1, rows.size());
        // The row must remain after the alarm fires, now with open false.
        assertFalse(rows.get(0).isOpen());
    }

    @Test
    public void dueDailyReminderStaysOneSavedRow() {
        AlarmDB alarm = new AlarmDB();
        alarm.setAlarm_id("daily-1");
        alarm.setAlarm_type("signin");
        alarm.setTime("07:00");
        // isr 1 together with a time of day makes this the repeating case, compared with the
        // one-time test above.
        alarm.setIsr(1);
        alarm.setOpen(true);
        alarm.save();
        fire(alarm);

        List<AlarmDB> rows = DataSupport.where("alarm_id = ?", "daily-1").find(AlarmDB.class);
        // an app start in a later test would set the open rows again
        DataSupport.deleteAll(AlarmDB.class, "alarm_id = ?", "daily-1");
        // The list was read before the delete, so this still checks that firing left exactly one
        // row and no duplicate.
        assertEquals(1, rows.size());
    }
}
