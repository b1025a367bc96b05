package cn.velrenex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.receiver.NewAlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A set reminder still names itself when it fires after passing through the system. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @After
    public void tearDown() {
        // the saved rows outlive the test, and an app start sets every saved alarm again
        DataSupport.deleteAll(AlarmDB.class);
    }

    @Test
    public void firedReminderReachesTheReceiverAfterTheSystemReadsItsExtras() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmDB alarm = new AlarmDB();
        alarm.setAlarm_type("bbt");
        alarm.setTime("07:00");
        alarm.setIsr(1);
        alarm.setOpen(true);
        new AlarmScheduler(app).schedule(alarm);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent set = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

        // Android 7 to 12 read every extra of a firing alarm's intent in the system process, which has no app classes
        Intent system = passed(set);
        system.setExtrasClassLoader(new ClassLoader(null) { });
        Bundle extras = system.getExtras();
        for (String key : extras.keySet()) {
            extras.get(key);
        }
        new NewAlarmReceiver().onReceive(app, passed(system));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("测体温提醒", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }

    private static Intent passed(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }
}
