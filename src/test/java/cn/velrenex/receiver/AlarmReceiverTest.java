package cn.velrenex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.velrenex.dao.db.TiXingAlarmDB;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.UserPrefs2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A due reminder posts a notification that opens its page in the web reminder editor; one without an id posts none. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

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
        UserPrefs2.putStringPref(context, "user_id", "1001");
        receive("a-7");

        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("测体温提醒", shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TianJiaTiXingWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://app-host.example/app/alerts?user_id=1001&id=a-7", opened.getStringExtra(TianJiaTiXingWebActivity.EXTRA_URL));
    }

    @Test
    public void reminderWithoutIdPostsNothing() {
        receive("");
        assertNull(shadowOf(manager).getNotification(1));
    }
}
