/*
 * Robolectric test for the diaries screen with a signed-in user. The backend answers the topic
 * index with one diary, and the test checks that the title shows and that the request asked for
 * the diary_new tab. Clicking that row must start CommixtureDetailActivity with the diary id, and
 * the add button must start PostTopicActivity with post_topic_type 3, the same type
 * PostTopicActivityTest posts a diary with.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The diaries screen lists the newest diaries; a diary row opens its detail, the add button the composer as a diary. */
@RunWith(RobolectricTestRunner.class)
public class HaoyunDiaryActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Signing in before the screen opens, since the test reaches the composer through the add
        // button.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsDiariesAndOpensDetailAndComposer() throws Exception {
        // One diary, d1, with t_type 5.
        backend.answer("POST", "api/v2/topic/index", "{'status':200,'msg':'','data':[{'id':'d1','t_type':5,'title':'备孕第三个月的记录',"
                + "'author':{'loginname':'小雨'}}]}");
        HaoyunDiaryActivity activity = Robolectric.buildActivity(HaoyunDiaryActivity.class).setup().get();
        backend.settle();

        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "备孕第三个月的记录"));
        // The tab name travels in the POST body, not in the query.
        assertTrue(backend.requests("/topic/index").get(0).body.contains("tab=diary_new"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        TestBackend.click(TestBackend.row(list, 0).findViewById(R.id.ll_main));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("topic_id"));

        activity.findViewById(R.id.fab_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), next.getComponent().getClassName());
        // 0 is only the default if the extra is absent; the test expects 3.
        assertEquals(3, next.getIntExtra("post_topic_type", 0));
    }
}
