/*
 * Exercises AlarmReceiver both directly and through the alarms that the application's start
 * schedules. receive puts a TiXingAlarmDB with a title and an id into the receiver's ACTION intent
 * under the "data" extra. It then calls onReceive synchronously, so the posted notification can be
 * read right away. The last test starts a custom application that saves a cycle user, reads the
 * scheduled alarms, fires them, checks the two notifications, and cancels the alarms through
 * PeriodAlarmScheduler.
 */
package cn.velrenex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.velrenex.TestBackend;
import cn.velrenex.VelrenexApplication;
import cn.velrenex.dao.db.TiXingAlarmDB;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.PeriodAlarmScheduler;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

/**
 * A due reminder posts a notification that opens its page in the web reminder editor; one without an id posts none.
 * The start sets the alerts for the day before the next period and ovulation day, which post their notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * Fields are created per test instance, so each test reads the notification manager of its own
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(String alarmId) {
        TiXingAlarmDB alarm = new TiXingAlarmDB();
        alarm.setAlarm_id(alarmId);
        alarm.setTitle("测体温");
        new AlarmReceiver().onReceive(context, new Intent(AlarmReceiver.ACTION).putExtra("data", alarm));
    }

    @Test
    public void dueReminderPostsNotificationOpeningItsPage() {
        // The stored user id becomes part of the URL that the notification opens.
        UserPrefs2.putStringPref(context, "user_id", "1001");
        receive("a-7");

        // The reminder is posted under notification id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertTrue(TestBackend.showsOnAndroid8(context, notification));
        assertEquals("测体温提醒", shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TianJiaTiXingWebActivity.class.getName(), opened.getComponent().getClassName());
        // The URL carries the saved user id and the alarm id as its two query parameters.
        assertEquals("http://app-host.example/app/alerts?user_id=1001&id=a-7", opened.getStringExtra(TianJiaTiXingWebActivity.EXTRA_URL));
    }

    @Test
    public void reminderWithoutIdPostsNothing() {
        // An empty id counts as no id, so nothing is posted under id 1.
        receive("");
        assertNull(shadowOf(manager).getNotification(1));
    }

    /** The app started by a user whose registration saved a 28-day cycle that began today. */
    public static class CycleUserStart extends VelrenexApplication {
        @Override
        public void onCreate() {
            // a start is a new process: no LitePal connection or period cache is left from an earlier test
            ReflectionHelpers.setStaticField(Connector.class, "mLitePalHelper", null);
            MenstrualCycleUtil.resetMenstDbs();
            // The saved cycle begins today, which fixes the alert days that the test expects.
            TestBackend.saveCycleUser(this, AppUtil.getCurrentDate());
            super.onCreate();
        }
    }

    /** As on Android, a PendingIntent keeps the intent as it was when made (Robolectric keeps the caller's object). */
    @Implements(PendingIntent.class)
    public static class PendingIntentCopy extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
            // Copying the intent means later changes to the caller's own Intent object cannot
            // alter what the alarm delivers.
            return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
        }
    }

    @Test
    @Config(application = CycleUserStart.class, shadows = PendingIntentCopy.class)
    public void startSetsPeriodAndOvulationAlerts() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Sorting puts the earlier trigger first, which is the ovulation alert.
        Collections.sort(scheduled);
        // Alerts fire 18 h after the start of the day before each event. For example, today's
        // start plus 18 h is this evening.
        long eve = AppUtil.parseDateMillis(AppUtil.getCurrentDate()) + 18 * 3600 * 1000L;
        assertEquals(2, scheduled.size());
        // A 28-day cycle that begins today puts ovulation 14 days ahead, so its alert falls 13
        // days ahead at 18:00. The next period begins 28 days ahead, so its alert falls 27 days
        // ahead.
        assertEquals(eve + 13 * 86400000L, scheduled.get(0).getTriggerAtMs());
        assertEquals(eve + 27 * 86400000L, scheduled.get(1).getTriggerAtMs());

        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Sending each PendingIntent delivers its broadcast, and idling the looper lets the
            // receiver handle it.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The ovulation notification uses id 102 and the period notification uses id 101.
        assertEquals("明天进入排卵日，好孕机会来了", shadowOf(shadowOf(manager).getNotification(102)).getContentText().toString());
        assertEquals("明天大姨妈可能要来了，注意休息哦", shadowOf(shadowOf(manager).getNotification(101)).getContentText().toString());
        assertTrue(TestBackend.showsOnAndroid8(context, shadowOf(manager).getNotification(101)));
        assertTrue(TestBackend.showsOnAndroid8(context, shadowOf(manager).getNotification(102)));

        // a period recorded on the chart cancels both
        PeriodAlarmScheduler.cancelAlarms(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
