/*
 * Drives the coach chat screen against canned answers from a fresh TestBackend. A user id and
 * login flag are stored, coach/chats is answered with one coach message, and coach/speak is
 * answered with the user's reply. The activity is then built through its full start-up. The test
 * reads the first list row, types a message and clicks send. It then checks the posted body, the
 * row appended to the list and the emptied input.
 */
package cn.velrenex.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coach chat: the coach's messages of coach/chats are listed, and a typed message goes to coach/speak. */
@RunWith(RobolectricTestRunner.class)
public class CoachActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so one test's canned answers never reach another.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asks the adapter for the view at position plus the header count, so position 0 is always the
     * first message whether or not the list has headers. A null convertView makes the adapter
     * build a fresh row rather than reuse one.
     */
    private String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list)
                .findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void listsCoachMessagesAndSpeaks() throws Exception {
        // Both preferences are set before the activity is built, because its start-up runs inside
        // setup(). The 1001 stored here is the user_id the speak request must carry.
        UserPrefs2.putStringPref(RuntimeEnvironment.getApplication(), "user_id", "1001");
        PrefsUtil.putInt(RuntimeEnvironment.getApplication(), "isLogin", 1);
        // Answers are registered before buildActivity, since setup() runs the lifecycle that can
        // send the first coach/chats request.
        backend.answer("POST", "api/v1/coach/chats", "{'status':200,'msg':'','coach_name':'李教练','online':1,"
                + "'data':[{'chat_id':'k1','type':0,'content':'今天测体温了吗','sender_id':'coach','create_time':'1700000000'}]}");
        backend.answer("POST", "api/v1/coach/speak", "{'status':200,'msg':'','data':["
                + "{'chat_id':'k1','type':0,'content':'测了36.5','sender_id':'1001','create_time':'1700000100'}]}");
        Activity activity = Robolectric.buildActivity(CoachActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoachActivity.class)).setup().get();
        backend.settle();

        ListView list = (ListView) activity.findViewById(R.id.lv_chat);
        assertEquals("今天测体温了吗", row(list, 0));
        ((EditText) activity.findViewById(R.id.et_input)).setText("测了36.5");
        activity.findViewById(R.id.btn_send).performClick();
        backend.settle();
        String body = backend.request("/coach/speak").body;
        // The body is passed as the failure message so a mismatch shows what was actually posted.
        // type=0 matches the type of the canned messages.
        assertTrue(body, body.contains("user_id=1001") && body.contains("type=0"));
        // The speak answer's message lands at row 1, after the coach's message at row 0.
        assertEquals("测了36.5", row(list, 1));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
    }
}
