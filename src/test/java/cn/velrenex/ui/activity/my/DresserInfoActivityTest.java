/*
 * Tests DresserInfoActivity after sign-in. The dresser/detail answer fills the page, the request
 * carries the token, and tv_rank opens DresserRankTabActivity.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.group.DresserRankTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The expert page shows the level, salary and reward in 好孕棒, and opens the expert ranking. */
@RunWith(RobolectricTestRunner.class)
public class DresserInfoActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsExpertLevelAndOpensRanking() throws Exception {
        // Only dress_name and dress_salary are checked on screen; the level, reward and progress
        // fields are sent but not asserted.
        backend.answer("POST", "api/v2/topic/dresser/detail", "{'status':200,'msg':'','data':{'dress_level':2,'dress_name':'银牌达人',"
                + "'msg':'再回复20条升级','dress_salary':50,'reward':8,'topic_jing':3,'reply':120,'last':100,'next':300,'now':180}}");
        DresserInfoActivity activity = Robolectric.buildActivity(DresserInfoActivity.class).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "银牌达人"));
        // dress_salary 50 must appear with the 好孕棒 unit appended, as 50好孕棒.
        assertTrue(TestBackend.shows(root, "50好孕棒"));
        // get(0) reads the first request to that endpoint, which must carry the token tok-1.
        assertTrue(backend.requests("/topic/dresser/detail").get(0).body.contains("accesstoken=tok-1"));
        activity.findViewById(R.id.tv_rank).performClick();
        // The tap must start DresserRankTabActivity directly, with no server call needed first.
        assertEquals(DresserRankTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
