/*
 * Robolectric tests for a circle's page, opened with a QuanZiBean placed in the intent under
 * GROUP_INFO_KEY. The backend answers the circle info request with an introduction title and the
 * topic index request with one topic. The first test checks that the name from the bean, the
 * introduction from the server and the topic title all appear, and that the topic request carries
 * the circle id. The second test finds the TopicListFragment among the activity's fragments,
 * clicks its first row, and expects CommixtureDetailActivity to start with that topic's id.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.fragment.group.TopicListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A circle's page shows its name and introduction and the circle's topics under "全部". */
@RunWith(RobolectricTestRunner.class)
public class GroupTabActivityTest {

    /**
     * Per-test backend, created in setUp and stopped in tearDown.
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

    @Test
    public void showsCircleInfoAndTopics() throws Exception {
        // The info answer supplies the introduction shown under the name, and the index answer
        // supplies one topic, t1.
        backend.answer("POST", "api/v2/topic/quanzi/info", "{'status':200,'msg':'','data':{'quanzi':{'title':'医院交流与就诊经验'},'admins':[]}}")
                .answer("GET", "api/v2/topic/index", "{'status':200,'msg':'','data':[{'id':'t1','title':'第一次去生殖中心要带什么','author':{'loginname':'小雨'}}]}");
        QuanZiBean quanzi = new QuanZiBean();
        // The id set here is the one the topic request must carry as quanzi_id.
        quanzi.set_id("57e0f0f273393b6587fcfaec");
        quanzi.setName("医院圈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
        intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, quanzi);
        GroupTabActivity activity = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        // The name comes only from the bean in the intent; neither server answer contains it.
        assertTrue(TestBackend.shows(root, "医院圈"));
        assertTrue(TestBackend.shows(root, "医院交流与就诊经验"));
        assertTrue(TestBackend.shows(root, "第一次去生殖中心要带什么"));
        assertTrue(backend.requests("/topic/index").get(0).query.contains("quanzi_id=57e0f0f273393b6587fcfaec"));
    }

    @Test
    public void aTopicUnderNewestOpensItsDetail() throws Exception {
        // Here the topic index is answered under POST, where the first test answers it under GET.
        backend.answer("POST", "api/v2/topic/quanzi/info", "{'status':200,'msg':'','data':{'quanzi':{'title':'医院交流与就诊经验'},'admins':[]}}")
                .answer("POST", "api/v2/topic/index", "{'status':200,'msg':'','data':[{'id':'t1','title':'第一次去生殖中心要带什么','author':{'loginname':'小雨'}}]}");
        // Only the id is set on this bean; no name is given.
        QuanZiBean quanzi = new QuanZiBean();
        quanzi.set_id("57e0f0f273393b6587fcfaec");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
        intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, quanzi);
        GroupTabActivity activity = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
        backend.settle();

        // 最新 is the first of the tabs listed by TopicListFragment
        Fragment newest = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TopicListFragment).findFirst().get();
        // Row 0 is t1, the only topic answered, and ll_main is the row view that takes the click.
        TestBackend.click(TestBackend.row(newest.getView().findViewById(R.id.rv_main), 0).findViewById(R.id.ll_main));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the topic id under the plain "topic_id" key.
        assertEquals("t1", detail.getStringExtra("topic_id"));
    }
}
