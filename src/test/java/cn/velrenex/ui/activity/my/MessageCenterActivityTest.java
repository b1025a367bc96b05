/*
 * Drives the message center and a group screen against an HTTPS TestBackend with a signed-in user.
 * Each test answers the groups request, whose path ends in 1001, and optionally the letters
 * request. It then builds the activity, settles, and checks the rendered text with
 * TestBackend.shows and row clicks with TestBackend.row. The last test takes the network away
 * before refreshing a group screen and checks that the refresh layout stops intercepting touches.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.util.ChatLetterListDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message center names the server's groups, shows their last message and opens the group messages; it
 * stores the letters the server answers (status 1) and its 私信来啦 row opens the letter list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Created and signed in before each test and stopped after it.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps();
        // Signs in before any activity is built, because the groups path these tests answer
        // carries the user id 1001.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsMessageGroupsAndOpensOne() throws Exception {
        // The group type MessageListTypeForum must be shown under its display name 姐妹热聊. lastTime
        // is epoch milliseconds held as a string.
        backend.answer("GET", "push/msgCenters/details/1001", "{'status':200,'msg':'','data':[{'groupName':'MessageListTypeForum',"
                + "'lastTitle':'阿花回复了你的帖子','lastTime':'1700000000000','noReadNum':2}]}");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "姐妹热聊"));
        assertTrue(TestBackend.shows(root, "阿花回复了你的帖子"));
        // No letters are answered here, so row 0 is the forum group. Its click passes the raw
        // group name as MessageSystemType.
        TestBackend.row(activity.findViewById(R.id.rv_main), 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MessageListTypeForum", next.getStringExtra("MessageSystemType"));
    }

    @Test
    public void storesLettersAndOpensPrivateList() throws Exception {
        backend.answer("GET", "push/msgCenters/details/1001", "{'status':200,'msg':'','data':[{'groupName':'MessageListTypeForum',"
                + "'lastTitle':'阿花回复了你的帖子','lastTime':'1700000000000','noReadNum':2}]}");
        // The letters request succeeds with status 1, not 200. Each letter is stored locally under
        // its chat_id.
        backend.answer("POST", "api/v1/user/letters", "{'status':1,'data':[{'chat_id':'c-5','sender_id':'u7','sender_name':'小雨',"
                + "'last_reply_content':'周末一起去复查吗','last_reply_time':'1700000500000','last_reply_type':'0','unread_num':1}]}");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        backend.settle();

        // Reads the store back by chat_id and expects exactly one row for c-5 after the screen
        // loads.
        assertEquals(1, ChatLetterListDbHelper.queryByChatId(activity, "c-5").size());
        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "私信来啦"));
        // With letters present, row 0 is the 私信来啦 row, so the same position now opens
        // MessagePrivateActivity instead of a group.
        TestBackend.row(activity.findViewById(R.id.rv_main), 0).performClick();
        assertEquals(MessagePrivateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsLettersBesideAGroupWithoutATime() throws Exception {
        // This group has no lastTime. The group row and the letters row must both still render.
        backend.answer("GET", "push/msgCenters/details/1001", "{'status':200,'msg':'','data':[{'groupName':'MessageListTypeForum',"
                + "'lastTitle':'阿花回复了你的帖子','noReadNum':2}]}");
        backend.answer("POST", "api/v1/user/letters", "{'status':1,'data':[{'chat_id':'c-5','sender_id':'u7','sender_name':'小雨',"
                + "'last_reply_content':'周末一起去复查吗','last_reply_time':'1700000500000','last_reply_type':'0','unread_num':1}]}");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        backend.settle();

        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "姐妹热聊"));
        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "私信来啦"));
    }

    @Test
    public void offlineRefreshOfGroupMessagesEnds() throws Exception {
        // An empty group list, so the screen has nothing loaded before the refresh.
        backend.answer("GET", "push/msgCenters/details/1001", "{'status':200,'msg':'','data':[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageGroupActivity.class).putExtra("MessageSystemType", "MessageListTypeForum");
        MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup().get();
        backend.settle();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network so that the refresh runs with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HybRefreshLayout refresh = (HybRefreshLayout) activity.findViewById(R.id.refresh_Layout);
        // Triggers the refresh the way a pull would, then settles so any pending work runs before
        // the check.
        refresh.updateListener();
        backend.settle();

        // A refresh that never ends keeps taking every touch of the list.
        assertFalse(refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }
}
