/*
 * Robolectric test of ChatLetterListDbHelper's round trip: a letter is inserted, found by its chat
 * id, counted as unread, then deleted. The plain Application in Config keeps the app's own
 * application class from running first.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import java.util.List;

import chatdao.ChatLetterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Private-letter conversations are kept in the greenDAO table CHAT_LETTER_LIST. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLetterListDbHelperTest {

    @Test
    public void storedLetterIsReadBackAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        ChatLetterList letter = new ChatLetterList();
        letter.setChat_id("c-1");
        letter.setSender_name("小王");
        letter.setLast_reply_time("1700000000000");
        letter.setTag("1");
        letter.setUnread_num(2);
        ChatLetterListDbHelper.insertLetter(context, letter);

        List<ChatLetterList> found = ChatLetterListDbHelper.queryByChatId(context, "c-1");
        assertEquals(1, found.size());
        assertEquals("小王", found.get(0).getSender_name());
        // The count equals the letter's unread_num of 2, not the number of stored letters, which
        // is 1.
        assertEquals(2, ChatLetterListDbHelper.countUnread(context));

        ChatLetterListDbHelper.deleteLetter(context, found.get(0));
        // After the delete, a query for the chat id returns null rather than an empty list.
        assertNull(ChatLetterListDbHelper.queryByChatId(context, "c-1"));
    }
}
