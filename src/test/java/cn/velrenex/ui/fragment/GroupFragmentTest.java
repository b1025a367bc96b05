/*
 * Checks GroupFragment in two setups. Hosted alone in a plain FragmentActivity, its index request
 * fills the circle list and the pager titles. Inside the full main screen, reached by tapping the
 * second tab, a recommended topic row starts CommixtureDetailActivity. The main-screen controller
 * is kept in a field so tearDown can pause, stop and destroy it before the backend stops.
 */
package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.fragment.group.GroupHomeChildFragment;
import cn.velrenex.view.fragment.FragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The community tab lists the user's circles (at most two) and the server's tabs; a topic listed there opens from its row. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    private TestBackend backend;
    /**
     * Assigned only by the tab-host test and null otherwise, which is why tearDown checks it
     * before winding it down.
     */
    private ActivityController<Activity> main;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void showsMyCirclesAndTabs() throws Exception {
        // Three circles are answered but two rows are expected, so the fragment must cap the list
        // at two; the third circle must never get a row.
        backend.answer("POST", "api/v2/topic/quanzi/index", "{'status':200,'msg':'','my_quanzi':["
                + "{'_id':'q1','name':'备孕交流圈','title':'今天测到强阳'},{'_id':'q2','name':'试管婴儿圈','title':'移植第三天'},"
                + "{'_id':'q3','name':'好孕妈妈圈','title':'x'}],"
                + "'tuijian_tab_list':[{'type':'new','name':'最新'},{'type':'hot','name':'热门'}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupFragment fragment = GroupFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();

        RecyclerView circles = (RecyclerView) fragment.getView().findViewById(R.id.rv_group);
        assertEquals(2, circles.getAdapter().getItemCount());
        // Measuring and laying out by hand at 1080 by 1920 makes the list bind its rows as child
        // views, so getChildAt(0) and getChildAt(1) return rows.
        circles.measure(0, 0);
        circles.layout(0, 0, 1080, 1920);
        assertEquals("备孕交流圈", ((TextView) circles.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        // Row 1 is the second circle, and its info field carries that circle's title rather than
        // its name.
        assertEquals("移植第三天", ((TextView) circles.getChildAt(1).findViewById(R.id.row_info)).getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) fragment.getView().findViewById(R.id.vp_main);
        // Page 1 is the second entry of tuijian_tab_list, so the pager titles follow the server's
        // order.
        assertEquals("热门", pager.getAdapter().getPageTitle(1).toString());
        // Only the first index request is checked, and its body must carry type=tuijian.
        assertTrue(backend.requests("/topic/quanzi/index").get(0).body.contains("type=tuijian"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h640dp-xxhdpi")
    public void topicOpensByTappingItsRow() throws Exception {
        // An empty my_quanzi keeps the circle list out of the way. The tuijian answer gives the
        // recommended page exactly one topic, whose row is tapped below.
        backend.answer("POST", "api/v2/topic/quanzi/index", "{'status':200,'msg':'','my_quanzi':[],"
                + "'tuijian_tab_list':[{'type':'new','name':'最新'}]}")
                .answer("POST", "api/v2/topic/tuijian", "{'status':200,'msg':'','data':[{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                        + "'t_type':2,'visit_count':3,'reply_count':1,'author':{'loginname':'小雨'}}]}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        main = TestBackend.launch(RuntimeEnvironment.getApplication());
        FragmentActivity activity = (FragmentActivity) main.get();
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        // Tab 1 must become the current tab, because the fragment is then found through the
        // current tab's tag.
        TestBackend.click(tabs.getTabWidget().getChildTabViewAt(1));
        backend.settle();

        GroupFragment group = (GroupFragment) activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        // The child fragment manager holds the recommended page among other children, so the page
        // is picked by type rather than by position; get() fails the test if it is absent.
        GroupHomeChildFragment page = (GroupHomeChildFragment) group.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupHomeChildFragment).findFirst().get();
        View row = ((RecyclerView) page.getView().findViewById(R.id.rv_main)).getChildAt(0).findViewById(R.id.ll_main);
        // The fixed phone-sized qualifiers let the row lay out inside the window; a tap on a row
        // outside the window would prove nothing.
        assertTrue(TestBackend.inWindow(row));
        // Empties the queue of started activities, so the intent read after the tap can only come
        // from the row.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        TestBackend.click(row);

        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id t1 from the tuijian answer travels as the topic_id extra.
        assertEquals("t1", topic.getStringExtra("topic_id"));
    }
}
