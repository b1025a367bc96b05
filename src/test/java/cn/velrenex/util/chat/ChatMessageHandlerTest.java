/*
 * The first test saves a returning user and a cached chat row, then feeds a doctor message to the
 * handler and checks the row's last content and unread count. It then shows a notification for the
 * same message and checks its title, that it shows on Android 8, and the intents it opens. The
 * second test shows notifications for four messages from three chats and checks the summary text.
 * Both run with the RealTabHost shadows configured. The shared notified-chats list is cleared
 * after each test.
 */
package cn.velrenex.util.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import chatdao.ChatSZList;

import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A doctor's IM message updates the bound doctor's row and notifies; the notification opens that consultation above the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ChatMessageHandlerTest {

    // Written with single quotes for readability; each use swaps them for double quotes first. Its
    // create_time of 200 is later than the cached row's 100.
    private static final String MESSAGE = "{'chat_id':'c1','chat_type':2,'type':0,'sender_id':'d1','sender_name':'王医生',"
            + "'content':'检查结果出来了','create_time':'200'}";

    @After
    public void clearNotifiedChats() {
        // they outlive the test in the JVM; in the app the main screen clears them when it opens
        AppConstants.notificationBeans.clear();
    }

    @Test
    public void doctorMessageUpdatesRowAndOpensConsultation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivityTest.saveReturningUser(app);
        ChatSZList row = new ChatSZList();
        row.setChat_id("c1");
        // The row starts at reply time 100 with no unread messages, so the message at 200 is newer
        // and should raise the unread count to 1.
        row.setLast_reply_time("100");
        row.setUnread_num(0);
        ChatCacheUtil.insertSZList(app, row);

        // The row for c1 is read back from the cache afterwards, so the asserts see what the
        // handler stored, not the local row object.
        ChatMessageHandler.onChatDetailReceived(MESSAGE.replace('\'', '"'), app);
        ChatSZList stored = ChatCacheUtil.querySZList(app, "c1").get(0);
        assertEquals("检查结果出来了", stored.getLast_reply_content());
        assertEquals(Integer.valueOf(1), stored.getUnread_num());

        ChatMessageHandler.showChatNotification(MESSAGE.replace('\'', '"'), app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(TestBackend.showsOnAndroid8(app, notification));
        assertEquals("王医生", shadowOf(notification).getContentTitle().toString());
        // A PendingIntent made from several intents keeps them all; the last is the activity shown
        // on top and the first is the screen beneath it.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent chat = opened[opened.length - 1];
        assertEquals(AdvisoryQuesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c1", chat.getStringExtra(AdvisoryQuesActivity.EXTRA_CHAT_ID));
        assertEquals("d1", chat.getStringExtra(AdvisoryQuesActivity.EXTRA_DOCTOR_ID));
        // The backend is used only to read the tabs of the activity the first intent starts, and
        // finally stops it even if the assert fails.
        TestBackend backend = new TestBackend();
        try {
            // The first intent must open the main screen with these five tabs in this order, so
            // going back from the consultation lands there.
            assertEquals("首页 圈子 精灵 好孕医院 我", backend.tabsOf(opened[0]));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void pushesFromThreeChatsAreAllCountedInTheSummary() {
        Application app = RuntimeEnvironment.getApplication();
        // c1 appears twice, so four messages come from three distinct chats.
        for (String chat : new String[]{"c1", "c2", "c3", "c1"}) {
            ChatMessageHandler.showChatNotification(MESSAGE.replace("c1", chat).replace('\'', '"'), app);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The summary counts distinct chats, 3, apart from messages, 4; the repeated c1 adds a
        // message but no new sender.
        assertEquals("3位用户向您发送了4", shadowOf(notification).getContentText().toString());
    }
}
