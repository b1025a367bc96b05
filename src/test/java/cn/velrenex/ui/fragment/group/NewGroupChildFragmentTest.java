/*
 * Opens the circle screen with a canned topics reply holding one post, then checks that post's
 * title appears in the window's views. One test checks straight after opening and the other after
 * the activity is recreated. Both go through open(), so they see the same reply. Each test gets a
 * new backend in setUp, which tearDown stops.
 */
package cn.velrenex.ui.fragment.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.velrenex.TestBackend;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.QuanZiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A circle's posts pages show the circle's posts, also after the screen is turned. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupChildFragmentTest {

    /**
     * Assigned anew in setUp, so every test starts with its own canned replies and request
     * records.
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
    public void postsOfTheNewestAndEssenceTabsAreShown() throws Exception {
        ActivityController<QuanZiActivity> screen = open();

        assertTrue(TestBackend.shows(screen.get().getWindow().getDecorView(), "第一次测排卵"));
    }

    @Test
    public void postsStayShownAfterTheScreenIsRecreated() throws Exception {
        ActivityController<QuanZiActivity> screen = open();

        // recreate destroys the activity and builds a new one, the same path a rotation takes. The
        // following settle lets whatever loading the rebuilt fragments start finish before the
        // check.
        screen.recreate();
        backend.settle();

        assertTrue(TestBackend.shows(screen.get().getWindow().getDecorView(), "第一次测排卵"));
    }

    /** A circle's posts screen opened from the circle list, its three tabs loaded. */
    private ActivityController<QuanZiActivity> open() throws Exception {
        // Whichever tab asks for topics gets this same one-post reply, so the title can turn up in
        // any of them.
        backend.answer("POST", "api/v1/topics_new", "{'status':200,'msg':'','quanzi':{'name':'备孕交流圈'},'members':[],"
                + "'data':[{'id':'t1','title':'第一次测排卵','author':{'loginname':'小雨'}}]}");
        QuanZiBean quanzi = new QuanZiBean();
        quanzi.set_id("q1");
        quanzi.setAvatar("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanZiActivity.class);
        // The circle reaches the activity only through the intent, with just its id and an empty
        // avatar filled in.
        intent.putExtra(QuanZiBean.Intent_TAG, quanzi);
        // setup drives the activity through create, start and resume, so its fragments are
        // attached before settle runs.
        ActivityController<QuanZiActivity> screen = Robolectric.buildActivity(QuanZiActivity.class, intent).setup();
        backend.settle();
        return screen;
    }
}
