/*
 * Drives AdvisoryQuesActivity against canned talknew and sendMsgNew replies, with a fresh
 * TestBackend made in setUp and stopped in tearDown so no reply carries over between tests. The
 * test opens the chat with the extras a bound doctor's chat carries and settles pending work. It
 * then checks the doctor name in the header, the rows stored in ChatDetailDao and the first list
 * row. Finally it submits a question and checks the request body, the new row and the stored count
 * again.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chatdao.ChatDetailDao;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.VelrenexApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bound doctor's chat: the history of talknew is stored and shown, a typed question goes to sendMsgNew. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryQuesActivityTest {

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
    public void showsHistoryAndSendsQuestion() throws Exception {
        // The history reply holds exactly one message for c1, which is why the stored count starts
        // at one and reaches two after sending.
        backend.answer("POST", "api/v1/user/doctor/talknew", "{'status':200,'msg':'','doctorInfo':{'doct_name':'王医生'},"
                + "'data':[{'chat_id':'c1','sender_id':'d1','type':0,'content':'请上传B超单','create_time':'1700000000'}]}");
        backend.answer("POST", "api/v1/user/doctor/sendMsgNew", "{'status':200,'msg':'','data':["
                + "{'chat_id':'c1','sender_id':'u1','type':0,'content':'明天复查吗','create_time':'1700000100'}]}");
        // as MyBindDocActivity opens a bound doctor's chat
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvisoryQuesActivity.class);
        intent.putExtra("chat_id", "c1");
        intent.putExtra(AdvisoryQuesActivity.EXTRA_TYPE, 2);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FROM_DOCTOR, true);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_IS_BIND, 1);
        intent.putExtra("qa_status", 0);
        intent.putExtra("dactor_id", "d1");
        AdvisoryQuesActivity activity = Robolectric.buildActivity(AdvisoryQuesActivity.class, intent).setup().get();
        // Settling before any assertion lets the talknew reply take effect, so the name, the
        // stored row and the list row can be read.
        backend.settle();

        assertEquals("王医生", ((TextView) activity.findViewById(R.id.doctor_name_text)).getText().toString());
        ChatDetailDao dao = VelrenexApplication.getDaoSession(activity).getChatDetailDao();
        assertEquals(1, dao.queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq("c1")).count());
        ListView list = (ListView) activity.findViewById(R.id.qa_listview);
        ListAdapter adapter = list.getAdapter();
        // Message rows sit after any header views, so first is the position of the first message
        // and need not be zero.
        int first = list.getHeaderViewsCount();
        assertEquals("请上传B超单", ((TextView) adapter.getView(first, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());

        // The typed text has a space but the expected row does not, so the row shown carries the
        // content from the sendMsgNew reply, not the typed string.
        activity.onTextSubmitted("明天 复查吗");
        backend.settle();
        String body = backend.request("/doctor/sendMsgNew").body;
        // The body is passed as the failure message so a mismatch shows what was sent; it must
        // name chat c1 and the d1 given in the extras.
        assertTrue(body, body.contains("chat_id=c1") && body.contains("doctor_id=d1"));
        assertEquals("明天复查吗", ((TextView) adapter.getView(first + 1, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());
        // Two rows: the one history message plus the one message the sendMsgNew reply returned.
        assertEquals(2, dao.queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq("c1")).count());
    }
}
