/*
 * Tests ChatActivity's private letters in three ways, each with its own TestBackend. First,
 * history from letter/chats and a letter sent via letter/send both show in the window and are
 * stored. Second, a sent letter is stored beside an opened chat's stored history. Third, a
 * ChatDetail posted on EventBus for the open chat is stored and listed. The letter replies use
 * status 1 for success, and the two letter tests sign in before opening.
 */
package cn.velrenex.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import chatdao.ChatDetail;
import chatdao.ChatDetailDao;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.VelrenexApplication;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.util.ChatLetterListDbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A private letter received for the open chat is stored in CHAT_DETAIL and shown as a text row; the chat's
 * history and a sent letter, answered with status 1, show and are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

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
    public void historyAndSentLetterShowAndAreStored() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The history is addressed to 1001 and the send reply comes from 1001, so both sides
        // belong to the one conversation c-5.
        backend.answer("POST", "api/v1/user/letter/chats", "{'status':1,'data':[{'chat_id':'c-5','chat_type':3,'type':0,"
                + "'content':'周末一起去复查吗','sender_id':'u7','receiver_id':'1001','create_time':'1700000000'}]}");
        backend.answer("POST", "api/v1/user/letter/send", "{'status':1,'data':[{'chat_id':'c-5','chat_type':3,'type':0,"
                + "'content':'好呀','sender_id':'1001','receiver_id':'u7','create_time':'1700000100'}]}");
        // as another user's profile opens it (私信)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // Only the other user's id is given, not a chat id; c-5 reaches the screen through the
        // replies.
        intent.putExtra(ChatActivity.EXTRA_CHAT_UID, "u7");
        intent.putExtra(ChatActivity.EXTRA_RECEIVER_ID, "u7");
        intent.putExtra(ChatActivity.EXTRA_CHAT_NAME, "小雨");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        backend.settle();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "周末一起去复查吗"));

        ((EditText) activity.findViewById(R.id.et_input)).setText("好呀");
        TestBackend.click(activity.findViewById(R.id.btn_send));
        backend.settle();

        // The send request addresses the user from the extras as to_uid.
        assertTrue(backend.request("letter/send").body.contains("to_uid=u7"));
        assertTrue(TestBackend.shows(root, "好呀"));
        // ChatLetterListDbHelper holds a single entry for c-5 after both the history and the send,
        // so the conversation is kept once, not once per message.
        assertEquals(1, ChatLetterListDbHelper.queryByChatId(activity, "c-5").size());
    }

    @Test
    public void sentLetterIsStoredBesideStoredHistory() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        backend.answer("POST", "api/v1/user/letter/chats", "{'status':1,'data':[{'chat_id':'c-6','chat_type':3,'type':0,"
                + "'content':'复查结果出来了','sender_id':'u8','receiver_id':'1001','create_time':'1700000000'}]}");
        backend.answer("POST", "api/v1/user/letter/send", "{'status':1,'data':[{'chat_id':'c-6','chat_type':3,'type':0,"
                + "'content':'谢谢','sender_id':'1001','receiver_id':'u8','create_time':'1700000100'}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // Unlike the first test, the chat id is given as an extra along with the user id.
        intent.putExtra(ChatActivity.EXTRA_CHAT_ID, "c-6");
        intent.putExtra(ChatActivity.EXTRA_CHAT_UID, "u8");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        backend.settle();

        ((EditText) activity.findViewById(R.id.et_input)).setText("谢谢");
        TestBackend.click(activity.findViewById(R.id.btn_send));
        backend.settle();

        // Ordering by create_time puts the sent letter, whose time is 100 larger, after the
        // history message.
        List<ChatDetail> stored = VelrenexApplication.getDaoSession(activity).getChatDetailDao().queryBuilder()
                .where(ChatDetailDao.Properties.Chat_id.eq("c-6")).orderAsc(ChatDetailDao.Properties.Create_time).list();
        // Two rows: the stored history message and the sent letter, with neither duplicated.
        assertEquals(2, stored.size());
        assertEquals("谢谢", stored.get(1).getContent());
    }

    @Test
    public void receivedTextMessageIsStoredAndListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_CHAT_ID, "c-9");
        intent.putExtra(ChatActivity.EXTRA_CHAT_NAME, "小王");
        // No reply is registered and nothing is settled; this test drives only the EventBus path.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ChatDetail detail = new ChatDetail();
        detail.setChat_id("c-9");
        detail.setChat_type(3);
        detail.setType(0);
        detail.setContent("明天复查吗");
        detail.setSender_id("doctor-7");
        detail.setCreate_time("1700000000");
        // The event key chat_detail, with a chat_id equal to the open chat's c-9, is what gets the
        // message stored and shown.
        EventBus.getDefault().post(new HaoEvent<>("chat_detail", detail));
        // Idling the main looper lets work queued to the main thread after the post finish before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatDetail> stored = VelrenexApplication.getDaoSession(activity).getChatDetailDao().queryBuilder()
                .where(ChatDetailDao.Properties.Chat_id.eq("c-9")).list();
        assertEquals(1, stored.size());
        assertEquals("明天复查吗", stored.get(0).getContent());

        CustomListView list = (CustomListView) activity.findViewById(R.id.lv_chat);
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes the headers, so exactly one message row follows them.
        assertEquals(list.getHeaderViewsCount() + 1, adapter.getCount());
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // The first row past the headers is a type 0 message, and it shows its content in
        // tv_content.
        assertEquals("明天复查吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }
}
