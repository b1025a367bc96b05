package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.fragment.home.HomeFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab shows the stage header above the recommended feed and the video page, and asks for the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeFragmentTest {

    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new TestBackend().answer("POST", "api/v2/user/recommand", "{'status':200,'data':[]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void homeTabShowsHeaderAndAsksForTheFeed() throws Exception {
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
        VelrenexActivity activity = Robolectric.buildActivity(VelrenexActivity.class).setup().get();
        TestBackend.until(() -> backend.request("api/v2/user/recommand") != null);

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fl_home_head) instanceof HybHomeHeadFragment);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertTrue(backend.request("api/v2/user/recommand").body.contains("page=1"));
        assertTrue(home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFeedFragment));
    }
}
