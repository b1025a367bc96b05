/*
 * Boots the whole VelrenexActivity as a returning user for each test, with the feed endpoint
 * answered by an empty list unless a test answers it again. The home tab's fragment is reached by
 * its tag. Assertions go through that fragment's children: the header container, the feed
 * fragment's RecyclerView and the pager. Every test must assign screen, because stopBackend winds
 * it down without a null check. The helpers build a 20-row answer, find the feed list, and read a
 * row's title only after proving the row is visible with height.
 */
package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.activity.my.SettingActivity;
import cn.velrenex.ui.fragment.home.HomeFeedFragment;
import cn.velrenex.ui.fragment.home.NewHomeHeaderFragment;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.fragment.FragmentTabHost;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab shows the stage header above the recommended feed and the video page, and asks for the feed; the
 * feed's rows open their topic and goods; coming back from another tab keeps the one header it had; an IVF user's
 * more button opens her medical record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeFragmentTest {

    private TestBackend backend;
    // Main-screen controller assigned by every test and dereferenced unconditionally in
    // stopBackend.
    private ActivityController<VelrenexActivity> screen;

    @Before
    public void startBackend() throws Exception {
        // The default feed answer is an empty list, so tests that ignore rows still get a
        // status-200 reply. Tests that need rows answer the same path again before building the
        // screen.
        backend = new TestBackend().answer("POST", "api/v2/user/recommand", "{'status':200,'data':[]}");
        // Saved before any test builds the activity, so startup sees a returning user.
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        // its tabs' fragments leave the event bus, so no later test reaches them
        screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void homeTabShowsHeaderAndAsksForTheFeed() throws Exception {
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        // Waits on a condition instead of settling, so the test goes on as soon as the feed
        // request has been recorded.
        TestBackend.until(() -> backend.request("api/v2/user/recommand") != null);

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        // The header container must hold a HybHomeHeadFragment right after startup.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fl_home_head) instanceof HybHomeHeadFragment);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_main);
        // Two pages: the recommended feed first, titled 推荐, then the video page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        // The first feed request asks for page 1.
        assertTrue(backend.request("api/v2/user/recommand").body.contains("page=1"));
        assertTrue(home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFeedFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feedShowsATopicAndAGoodsRowThatOpenTheirScreens() throws Exception {
        // Two items with different itemType and type, a topic t1 and a goods g1, so one row of
        // each kind is laid out and tapped.
        backend.answer("POST", "api/v2/user/recommand", "{'status':200,'data':["
                + "{'itemType':1,'type':'topic','type_id':'t1','t_type':2,'title':'促排第十天卵泡不长怎么办','visit_count':3},"
                + "{'itemType':2,'type':'goods','type_id':'g1','title':'试管婴儿全程套餐','source':'好孕商城'}]}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        RecyclerView rows = feedRows(home);
        assertEquals("促排第十天卵泡不长怎么办", title(rows, 0));
        assertEquals("试管婴儿全程套餐", title(rows, 1));

        // Each tap is followed at once by reading the next started intent, so the topic intent and
        // the goods intent are read in tap order.
        TestBackend.click(rows.getChildAt(0));
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("topic_id"));
        TestBackend.click(rows.getChildAt(1));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("goods_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFeedRowWithoutTypeOrLinkOpensNothing() throws Exception {
        // The row has a title but no type and no type_id. It must still be shown, yet tapping it
        // must start nothing.
        backend.answer("POST", "api/v2/user/recommand", "{'status':200,'data':[{'itemType':1,'title':'试管前要做哪些检查'}]}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();

        RecyclerView rows = feedRows((HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页"));
        assertEquals("试管前要做哪些检查", title(rows, 0));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        TestBackend.click(rows.getChildAt(0));
        // Null means the tap started no activity at all, since the queue was emptied just before.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backToHomeTabAfterCirclesKeepsOneHeader() throws Exception {
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        // The header fragment as first added. After leaving home and coming back, this same
        // instance must still fill the container.
        Fragment head = home.getChildFragmentManager().findFragmentById(R.id.fl_home_head);

        // Tab 1 then tab 0 leaves home and returns, which must not add a second inner header.
        TestBackend.click(tabs.getTabWidget().getChildTabViewAt(1));
        TestBackend.click(tabs.getTabWidget().getChildTabViewAt(0));
        backend.settle();

        assertEquals(0, tabs.getCurrentTab());
        assertSame(head, home.getChildFragmentManager().findFragmentById(R.id.fl_home_head));
        // Exactly one child of type NewHomeHeaderFragment, with its view shown; a duplicate header
        // would make the count 2.
        assertEquals(1, head.getChildFragmentManager().getFragments().size());
        assertTrue(head.getChildFragmentManager().getFragments().get(0) instanceof NewHomeHeaderFragment);
        assertTrue(head.getChildFragmentManager().getFragments().get(0).getView().isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void ivfUserOpensMyMedicalRecordFromTheMoreMenu() throws Exception {
        // a returning user in the IVF stage with a period begun, the one home header that shows the more button
        UserPrefs2.setUserStage(RuntimeEnvironment.getApplication(), 3);
        // The flow list and the current period are answered before startup, since the header for
        // this stage is built during it.
        backend.withHttps().answer("GET", "public/app/res/shiguan_flow.json", "{'status':200,'data':[{'id':'s1','name':'建档'}]}")
                .answer("POST", "api/new/bingcheng/tubeperiod_new", "{'status':200,'data':{'_id':'p1','stage_index':0}}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        View more = home.getChildFragmentManager().findFragmentById(R.id.fl_home_head).getView().findViewById(R.id.right_btn_more);

        assertTrue(TestBackend.inWindow(more));
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        TestBackend.click(more);
        // The more button opens a dialog, and its 我的病历 entry is found by text in the latest
        // dialog's window and tapped.
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的病历"));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), record.getComponent().getClassName());
        // The record opens as a BaseH5Activity whose title extra is 我的病历.
        assertEquals("我的病历", record.getStringExtra(BaseH5Activity.TITLE_KEY));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterMinesFunctionSwitchesHomeShowsItsHeaderAndTheFeedOnce() throws Exception {
        backend.answer("POST", "api/v2/user/recommand", fullPage("帖子"))
                .answer("POST", "api/v2/user/home_extra", "{'status':200,'msg':''}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        // Tab 4 holds mlv_setting, the first step of the route below.
        TestBackend.click(tabs.getTabWidget().getChildTabViewAt(4));
        backend.settle();

        // 我 → 设置 → 功能开关 → back
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        TestBackend.click(activity.findViewById(R.id.mlv_setting));
        // Pausing and stopping the main screen before the settings activity opens matches what
        // happens when another activity covers it.
        screen.pause().stop();
        // The intent started by the settings tap is opened, and it must be a SettingActivity.
        Activity setting = TestBackend.open(shadowOf(activity).getNextStartedActivity()).get();
        assertTrue(setting instanceof SettingActivity);
        TestBackend.click(setting.findViewById(R.id.mlv_function_switch));
        // The function-switch screen is opened and then fully destroyed, which is the way back in
        // the route.
        TestBackend.open(shadowOf(setting).getNextStartedActivity()).pause().stop().destroy();
        backend.settle();
        // restart then resume brings the main screen back in the order that follows a covering
        // activity finishing.
        screen.restart().resume();
        TestBackend.click(tabs.getTabWidget().getChildTabViewAt(0));
        backend.settle();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fl_home_head).getView().isShown());
        RecyclerView rows = feedRows(home);
        // Exactly 20 rows, one full page, shows the feed was loaded once and not appended again on
        // the return; a second load would give 40.
        assertEquals(20, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertEquals("帖子0", title(rows, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeTappedOnHomeAsksForItsHeaderAndReplacesTheFeedsRows() throws Exception {
        backend.answer("POST", "api/v2/user/recommand", fullPage("帖子"))
                .answer("POST", "api/v2/user/home_extra", "{'status':200,'msg':''}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        // Counted after startup, so the assertion below only sees requests caused by the tap.
        int headerAsked = backend.requests("/user/home_extra").size();

        // Re-answering with new titles separates replaced rows (20 rows, 新帖0 first) from appended
        // ones (40 rows, 帖子0 first).
        backend.answer("POST", "api/v2/user/recommand", fullPage("新帖"));
        // Tapping the tab that is already selected is the home-tapped-on-home case.
        TestBackend.click(((FragmentTabHost) activity.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(0));
        backend.settle();

        // Exactly one more header request for the one tap.
        assertEquals(headerAsked + 1, backend.requests("/user/home_extra").size());
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        RecyclerView rows = feedRows(home);
        assertEquals(20, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertEquals("新帖0", title(rows, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feedEndsWithItsFooterWordUnderTheLastRow() throws Exception {
        // the stand-in answers every page alike, so the page after this short one is short too and ends the feed
        backend.answer("POST", "api/v2/user/recommand", "{'status':200,'data':[{'itemType':1,'type':'topic','type_id':'t1','t_type':2,'title':'促排第十天卵泡不长怎么办'}]}");
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
        RecyclerView rows = feedRows(home);
        // The footer is the last child, and the last row is the child just before it.
        View footer = rows.getChildAt(rows.getChildCount() - 1);
        TextView end = (TextView) footer.findViewById(R.id.load_more_load_end_view);
        // a drag up folds the header away, as far as the page scrolls
        home.getView().findViewById(R.id.sl_root).scrollTo(0, Integer.MAX_VALUE);
        // After the scroll, the footer's end label must lie within the window.
        assertTrue(TestBackend.inWindow(end));
        assertEquals("没有更多了", end.getText().toString());
        // The footer must start at or below the last row's bottom, so the two never overlap.
        assertTrue(footer.getTop() >= rows.getChildAt(rows.getChildCount() - 2).getBottom());
    }

    @Test
    public void addTagAsksForTheInterestTags() throws Exception {
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");

        // Only the presence of an interest-tags request after the tap is checked, not its body or
        // any screen it leads to.
        TestBackend.click(home.getView().findViewById(R.id.iv_add_tag));
        backend.settle();

        assertTrue(backend.request("/user/tags/interest") != null);
    }

    /** An answer of the feed with a full page of 20 topics titled title0 to title19, so the list asks for no next page. */
    private static String fullPage(String title) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // A comma goes before every entry except the first. The ids run t0 to t19 alongside
            // the titles, so fullPage("帖子") yields titles 帖子0 to 帖子19.
            rows.append(i == 0 ? "" : ",").append("{'itemType':1,'type':'topic','type_id':'t" + i + "','t_type':2,'title':'" + title + i + "'}");
        }
        return "{'status':200,'data':[" + rows + "]}";
    }

    /** The list of the home page's feed. */
    private static RecyclerView feedRows(HomeFragment home) {
        // get() throws if no HomeFeedFragment has been added, failing the test at this point.
        HomeFeedFragment feed = (HomeFeedFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFeedFragment).findFirst().get();
        return (RecyclerView) feed.getView().findViewById(R.id.rv_main);
    }

    /** The title of the laid-out row i, which has height on the screen. */
    private static String title(RecyclerView rows, int i) {
        TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_title);
        // Requires the row to be laid out and visible, not just bound, before its text is
        // accepted.
        assertTrue(title.isShown() && title.getHeight() > 0);
        return title.getText().toString();
    }
}
