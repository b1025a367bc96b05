/*
 * Writes one letter straight into the local letter store, then opens the private list and checks
 * that the row shows its last reply. Tapping the row must start ChatActivity with the stored chat
 * id and sender name. No server answer is registered; the backend exists only for settle and stop.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import chatdao.ChatLetterList;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.util.ChatLetterListDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored private letters are listed by the other person's name; tapping one opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagePrivateActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsLettersAndOpensChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signs in before inserting, so the letter's receiver_id 1001 matches the signed-in user.
        TestBackend.signIn(context);
        ChatLetterList letter = new ChatLetterList();
        letter.setChat_id("c-9");
        letter.setSender_id("u7");
        letter.setSender_name("小雨");
        letter.setReceiver_id("1001");
        letter.setLast_reply_content("周末一起去复查吗");
        letter.setLast_reply_time("1700000000000");
        letter.setTag("3");
        letter.setUnread_num(1);
        // The letter goes straight into the local store; the list is built from it, not from a
        // request.
        ChatLetterListDbHelper.insertLetter(context, letter);

        MessagePrivateActivity activity = Robolectric.buildActivity(MessagePrivateActivity.class).setup().get();
        backend.settle();

        // The row is matched by its last_reply_content text.
        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "周末一起去复查吗"));
        TestBackend.row(activity.findViewById(R.id.rv_main), 0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Both extras come from the stored row: chat_id and sender_name.
        assertEquals("c-9", chat.getStringExtra("chat_id"));
        assertEquals("小雨", chat.getStringExtra("private_chat_name"));
    }
}
