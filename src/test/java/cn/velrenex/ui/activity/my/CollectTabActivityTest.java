/*
 * Checks CollectTabActivity after sign-in. The collect/list answer must appear in the window, and
 * at least one request to that endpoint must ask for tab=topic with the token tok-1.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertTrue;

import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites open on the collected topics, asked for with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class CollectTabActivityTest {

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
    public void listsCollectedTopics() throws Exception {
        backend.answer("POST", "api/v2/topic/collect/list", "{'status':200,'msg':'','data':[{'id':'t1','title':'AMH低怎么备孕',"
                + "'author':{'loginname':'小雨'}}]}");
        CollectTabActivity activity = Robolectric.buildActivity(CollectTabActivity.class).setup().get();
        backend.settle();

        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "AMH低怎么备孕"));
        // Several requests may reach collect/list, so the loop ORs over all of them; one body
        // holding both tab=topic and accesstoken=tok-1 is enough.
        boolean topics = false;
        for (stubs.backend.BackendStub.Recorded asked : backend.requests("/topic/collect/list")) {
            topics |= asked.body.contains("tab=topic") && asked.body.contains("accesstoken=tok-1");
        }
        assertTrue(topics);
    }
}
