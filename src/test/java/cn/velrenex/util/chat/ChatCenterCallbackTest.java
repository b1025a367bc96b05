/*
 * Robolectric test that a letter handed to the IM SDK's listener after a normal start ends in a
 * notification that opens ChatActivity. The app starts as a user would start it: the welcome
 * screen first, then the main screen built from the intent the welcome screen started, so any
 * listener that start-up sets is in place. The test then puts the app in the background and
 * fetches the SDK's private listener by reflection. It feeds that listener one message and checks
 * the posted notification's title and saved intents.
 */
package cn.velrenex.util.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivity;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.feed.chat.HybMessage;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.chat.ChatActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From the start, with no consultation screen opened, a letter the IM SDK delivers notifies and opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ChatCenterCallbackTest {

    @After
    public void clearNotifiedChats() {
        // they outlive the test in the JVM; in the app the main screen clears them when it opens
        AppConstants.notificationBeans.clear();
    }

    @Test
    public void letterAfterStartNotifiesAndOpensTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the welcome screen is built, so the welcome screen goes on to start the
        // main screen.
        WelcomeActivityTest.saveReturningUser(app);
        TestBackend backend = new TestBackend();
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Built from the welcome screen's intent so the main screen gets the extras it was
            // started with.
            Robolectric.buildActivity(VelrenexActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
            // Lets the start-up requests finish before the backend stops; the finally block stops
            // it even when start-up throws.
            backend.settle();
        } finally {
            backend.stop();
        }
        // the user has left the app; the IM SDK hands a letter to the listener the app set
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // Setting the shadow's process list to this single cached entry is how the test puts the
        // app in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // receiveListener is a private field of the SDK client; it is read from the client
        // singleton that start-up configured.
        Field listener = RongIMClient.class.getDeclaredField("receiveListener");
        listener.setAccessible(true);
        // The single quotes are swapped for double quotes before the JSON is wrapped. chat_id and
        // sender_id are what the chat intent must carry, and sender_name becomes the notification
        // title.
        String letter = "{'chat_id':'l-5','chat_type':3,'type':0,'sender_id':'u-9','sender_name':'小花','receiver_id':'1001',"
                + "'content':'你好呀','create_time':'300'}";
        ((RongIMClient.OnReceiveMessageListener) listener.get(RongIMClient.getInstance()))
                .onReceived(new Message(new HybMessage(letter.replace('\'', '"')), "", "u-9", 300L), 0);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken; if none was posted, this line throws
        // IndexOutOfBoundsException.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(TestBackend.showsOnAndroid8(app, notification));
        assertEquals("小花", shadowOf(notification).getContentTitle().toString());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // The content intent saves a stack of intents, and the last one is the screen the user
        // lands on.
        Intent chat = opened[opened.length - 1];
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id and the sender's uid travel as extras.
        assertEquals("l-5", chat.getStringExtra(ChatActivity.EXTRA_CHAT_ID));
        assertEquals("u-9", chat.getStringExtra(ChatActivity.EXTRA_CHAT_UID));
    }
}
