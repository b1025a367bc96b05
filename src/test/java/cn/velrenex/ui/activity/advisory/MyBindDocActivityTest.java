/*
 * Tests MyBindDocActivity against user/doctor/list. Every entry is stored in ChatSZListDao with
 * Flag true, and entries are split between the doctor list and the adviser list. A doctor row
 * opens AdvisoryQuesActivity with its chat and doctor ids. The second test has no adviser: then an
 * activelink request is made, and its empty reply leaves the recommendation area hidden while the
 * doctor list still shows.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chatdao.ChatSZListDao;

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

/** My doctors: the bound doctors and advisers of user/doctor/list are stored, split and open their chat. */
@RunWith(RobolectricTestRunner.class)
public class MyBindDocActivityTest {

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
    public void listsBoundDoctorsAndOpensChat() throws Exception {
        // The entry with follow_type by lands in lv_private as the one adviser; the other goes to
        // lv_doctor.
        backend.answer("POST", "api/v1/user/doctor/list", "{'status':200,'msg':'','data':["
                + "{'chat_id':'c1','doct_id':'d1','doct_name':'王医生','last_reply_content':'按时吃药','last_reply_time':'2'},"
                + "{'chat_id':'c2','doct_id':'d2','doct_name':'张顾问','follow_type':'by','last_reply_time':'1'}]}");
        Activity activity = Robolectric.buildActivity(MyBindDocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBindDocActivity.class)).setup().get();
        backend.settle();

        ChatSZListDao dao = VelrenexApplication.getDaoSession(activity).getChatSZListDao();
        // Both entries are stored with Flag true, whichever list they show in.
        assertEquals(2, dao.queryBuilder().where(ChatSZListDao.Properties.Flag.eq(true)).count());
        ListView doctors = (ListView) activity.findViewById(R.id.lv_doctor);
        ListView advisers = (ListView) activity.findViewById(R.id.lv_private);
        assertEquals(1, advisers.getAdapter().getCount());
        assertEquals(2, doctors.getAdapter().getCount()); // the doctor and the "add" footer
        assertEquals("王医生", ((TextView) doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.tv_name)).getText().toString());

        // Position 0 is the doctor row, not the footer after it.
        doctors.performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvisoryQuesActivity.class.getName(), chat.getComponent().getClassName());
        // The ids passed on are the chosen entry's chat_id and doct_id.
        assertEquals("c1", chat.getStringExtra(AdvisoryQuesActivity.EXTRA_CHAT_ID));
        assertEquals("d1", chat.getStringExtra(AdvisoryQuesActivity.EXTRA_DOCTOR_ID));
    }

    @Test
    public void noAdviserAndNoRecommendationKeepsTheScreen() throws Exception {
        backend.withHttps();
        backend.answer("POST", "api/v1/user/doctor/list", "{'status':200,'msg':'','data':["
                + "{'chat_id':'c1','doct_id':'d1','doct_name':'王医生','last_reply_time':'2'}]}");
        // An empty data array means there is nothing to recommend.
        backend.answer("POST", "api/v2/other/activelink", "{'status':200,'msg':'','data':[]}");
        Activity activity = Robolectric.buildActivity(MyBindDocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBindDocActivity.class)).setup().get();
        backend.settle();

        // With no adviser in the list, the screen asks activelink for a recommendation.
        assertNotNull(backend.request("other/activelink"));
        // The empty reply keeps fl_recommend GONE, and the doctor list still holds the doctor plus
        // the add footer.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_recommend).getVisibility());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_doctor)).getAdapter().getCount());
    }
}
