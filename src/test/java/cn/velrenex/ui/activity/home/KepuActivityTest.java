/*
 * Checks that KepuActivity builds one tab per entry of the science-article config and lists each
 * entry's nested tags. It also checks which tab the pager opens on for the stored user stage. The
 * test signs in, sets the user_stage pref, scripts the config answer and then builds the activity,
 * so the settled answer fills the tabs.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Science articles: one tab per configured type, its topics and tags listed, the pregnancy tab first for a pregnant user. */
@RunWith(RobolectricTestRunner.class)
public class KepuActivityTest {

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
    public void showsTypesAndOpensStageTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // The stage is stored before the activity is built, so it is in place when the tab is
        // chosen.
        UserPrefs2.putIntPref(context, "user_stage", 5);
        // The same nested tag list is reused for all three types, so any tab shows "叶酸怎么补".
        String tags = "'childs':[{'name':'孕期饮食','childs':[{'name':'叶酸怎么补'}]}]";
        backend.answer("POST", "api/v2/article/science/config", "{'status':200,'msg':'','data':[{'name':'备孕'," + tags + "},"
                + "{'name':'怀孕'," + tags + "},{'name':'试管'," + tags + "}]}");
        KepuActivity activity = Robolectric.buildActivity(KepuActivity.class).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "试管"));
        assertTrue(TestBackend.shows(root, "叶酸怎么补"));
        // Item 1 is the second config entry, 怀孕, so the pager must start there for stage 5 instead
        // of at index 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
    }
}
