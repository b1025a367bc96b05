/*
 * Gives GeTuiReceiver a push intent with action 10001 and a JSON payload as UTF-8 bytes, and
 * checks the notification it posts. It then starts VelrenexActivity with that notification's saved
 * intent against a TestBackend, and checks that the activity goes on to open BaseH5Activity with
 * the payload's URL. The returning user must be saved before the main screen starts. The backend
 * is stopped in finally, so a failed assertion does not leave it running.
 */
package cn.velrenex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pass-through push becomes a notification; tapping it opens the main screen, which opens the message's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GeTuiReceiverTest {

    @Test
    public void pushOpensItsPageThroughTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent();
        push.putExtra("action", 10001);
        // Single quotes are swapped for double quotes to make valid JSON before the text is
        // encoded to bytes.
        push.putExtra("payload", "{'title':'复诊提醒','msg':'明天上午复诊','url':'http://h5.example/visit'}".replace('\'', '"').getBytes("UTF-8"));
        new GeTuiReceiver().onReceive(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(TestBackend.showsOnAndroid8(app, notification));
        assertEquals("复诊提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("明天上午复诊", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification does not open the page itself; it opens the main screen, carrying the
        // push's data.
        assertEquals(VelrenexActivity.class.getName(), tap.getComponent().getClassName());

        WelcomeActivityTest.saveReturningUser(app);
        TestBackend backend = new TestBackend();
        try {
            Activity main = Robolectric.buildActivity(VelrenexActivity.class, tap).setup().get();
            backend.settle();
            Intent page = null;
            // Drains every started activity and keeps the last one aimed at BaseH5Activity.
            // Intents without a component are passed over.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                page = BaseH5Activity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()) ? next : page;
            }
            assertEquals("http://h5.example/visit", page.getStringExtra(BaseH5Activity.EXTRA_URL));
        } finally {
            backend.stop();
        }
    }
}
