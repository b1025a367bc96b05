/*
 * Opens the favourites tabs screen for a signed-in user, moves the pager to index 4 and notes how
 * many collect-list requests have been made. After the activity is recreated, it looks only at
 * requests sent since that count. It checks that at least one of their bodies asks for tab=help,
 * so the rebuilt tab keeps its category.
 */
package cn.velrenex.ui.fragment.my;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.my.CollectTabActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendStub;

/** A favourites tab asks for its own category, also after the screen is turned. */
@RunWith(RobolectricTestRunner.class)
public class TopicCollectListFragmentTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Sign-in happens in setUp, before the activity is built, so every collect-list request
        // here is made as that user.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void helpTabStillAsksForHelpAfterTheScreenIsRecreated() throws Exception {
        backend.answer("POST", "api/v2/topic/collect/list", "{'status':200,'msg':'','data':[]}");
        ActivityController<CollectTabActivity> screen = Robolectric.buildActivity(CollectTabActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.vp_main)).setCurrentItem(4);
        // The pager was set to index 4, the tab this test expects to ask for help, before
        // settling.
        backend.settle();
        // Requests made before recreation are counted so the loop below skips them; a help request
        // from before the turn must not count.
        int before = backend.requests("/topic/collect/list").size();

        screen.recreate();
        backend.settle();

        boolean help = false;
        List<BackendStub.Recorded> asked = backend.requests("/topic/collect/list");
        for (BackendStub.Recorded request : asked.subList(before, asked.size())) {
            // With |=, help stays true once any later body names tab=help, whatever the order of
            // the requests.
            help |= request.body.contains("tab=help");
        }
        assertTrue(help);
    }
}
