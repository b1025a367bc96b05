/*
 * Robolectric tests of the Mine tab inside the main activity, run against a TestBackend that
 * answers the two user-summary endpoints. Setup stores a returning user and a display name before
 * any activity is built. clickMineTab then builds the main activity, clicks the fifth tab and
 * idles the main looper. Each test finds the fragment by its tag 我 and reads its views or the
 * intents it started. The entry test needs a fixed screen size because reachable scrolls each
 * label into view before it is clicked. The visitor test overrides the login flag and checks that
 * no fragment is added.
 */
package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import chatdao.ChatList;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.group.DiaryMyTabActivity;
import cn.velrenex.ui.activity.group.ExperienceMyListActivity;
import cn.velrenex.ui.activity.login.OneClickLoginActivity;
import cn.velrenex.ui.activity.my.CollectTabActivity;
import cn.velrenex.ui.activity.my.CouponTabActivity;
import cn.velrenex.ui.activity.my.DresserHelpActivity;
import cn.velrenex.ui.activity.my.FenXiangActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.activity.my.MineAccountActivity;
import cn.velrenex.ui.activity.my.MyCashTicketActivity;
import cn.velrenex.ui.activity.my.MyGroupActivity;
import cn.velrenex.ui.activity.my.MyOrderActivity;
import cn.velrenex.ui.activity.my.PropCenterActivity;
import cn.velrenex.ui.activity.my.SettingActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.chat.ChatCacheUtil;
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

import java.util.ArrayList;

/** The Mine tab shows a logged-in user's name, level, points, balance and coupons; a visitor is sent to login instead. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyInfoFragmentTest {

    // One application instance serves the preference writes in setup and the started-activity
    // checks made through its shadow.
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        // The base_info reply carries level L5 and score 320, and the score reply carries a
        // balance of 12.5 and 3 coupons. loggedInUserSeesHerSummary expects exactly these values
        // on screen, with the level shown as 5.
        backend = new TestBackend()
                .answer("POST", "api/v2/user/base_info", "{'status':200,'data':{'level':'L5','score2':320,'dress_level':0,'dress_name':''}}")
                .answer("POST", "api/new/score/userinfo", "{'status':200,'data':{'left_money':'12.5','coupon_count':'3'}}");
        WelcomeActivityTest.saveReturningUser(app);
        // The name the summary test expects in tv_name.
        UserPrefs2.putStringPref(app, "user_name", "小雨");
    }

    @After
    public void stopBackend() {
        // JUnit runs this even when a test fails, so the backend is stopped after every test.
        backend.stop();
    }

    // Builds the main activity through setup, which takes it to resumed, then clicks the tab at
    // index 4, the fifth tab. It idles the main looper so the tab's fragment transaction and any
    // posted work have run before the caller looks for the fragment.
    private VelrenexActivity clickMineTab() {
        VelrenexActivity activity = Robolectric.buildActivity(VelrenexActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loggedInUserSeesHerSummary() throws Exception {
        VelrenexActivity activity = clickMineTab();
        // The fragment is added with the tab label as its tag; null here means the tab switch
        // never added it.
        MyInfoFragment mine = (MyInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("我");
        assertNotNull(mine);
        // The two replies arrive independently. The wait ends only once a value from each, the
        // score and the coupon count, is on screen; checking only one could race the other.
        TestBackend.until(() -> "320".equals(text(mine, R.id.tv_source)) && "3".equals(text(mine, R.id.tv_coupon)));

        assertEquals("小雨", text(mine, R.id.tv_name));
        // The level arrives as L5 and is shown as the bare number 5.
        assertEquals("5", text(mine, R.id.tv_lv));
        assertEquals("320", text(mine, R.id.tv_source));
        assertEquals("12.5", text(mine, R.id.tv_balance));
        assertEquals("3", text(mine, R.id.tv_coupon));
    }

    // The qualifiers give 360 by 640 dp at xxhdpi, three pixels per dp, which makes the 1080 by
    // 1920 pixel screen that reachable measures against.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachEntryShowsItsWordAndOpensItsScreen() throws Exception {
        VelrenexActivity activity = clickMineTab();
        View mine = activity.getSupportFragmentManager().findFragmentByTag("我").getView();
        // Each pair is a visible label and the activity its click must start; 积分 and 赠品中心 both
        // lead to GiftCenterActivity.
        Object[][] entries = {{"订单", MyOrderActivity.class}, {"余额", MineAccountActivity.class},
                {"优惠券", CouponTabActivity.class}, {"积分", GiftCenterActivity.class}, {"现金券", MyCashTicketActivity.class}, {"收藏", CollectTabActivity.class}, {"日记", DiaryMyTabActivity.class},
                {"经验", ExperienceMyListActivity.class}, {"赠品中心", GiftCenterActivity.class}, {"圈子", MyGroupActivity.class},
                {"道具中心", PropCenterActivity.class}, {"设置", SettingActivity.class}, {"分享", FenXiangActivity.class}};
        for (Object[] entry : entries) {
            // Cleared before each click so getNextStartedActivity returns this entry's intent and
            // not one left over from the previous entry.
            shadowOf(activity).clearNextStartedActivities();
            // The label is also the failure message. The && skips the click when the label cannot
            // be scrolled into view, and clickText must also report that it clicked.
            assertTrue((String) entry[0], reachable(mine, (String) entry[0]) && TestBackend.clickText(mine, (String) entry[0]));
            // If a click started nothing, getNextStartedActivity returns null and this line fails
            // with a NullPointerException rather than an assertion message.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // a row's label is not the row: the dresser row is clicked itself
        shadowOf(activity).clearNextStartedActivities();
        // Here reachable only scrolls the label into view; its result checks that the row is on
        // screen before the row itself is clicked.
        assertTrue(reachable(mine, "达人"));
        TestBackend.click(mine.findViewById(R.id.mlv_dresser));
        assertEquals(DresserHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void firstTapShowsStoredUnreadConsultationReplies() throws Exception {
        TestBackend.signIn(app);
        // two doctor replies came while the app was closed
        ChatList consultation = new ChatList();
        // A stored consultation with 2 unread replies, written to the chat cache before launch so
        // the first tab click has to read it from storage.
        consultation.setChat_id("c1");
        consultation.setLast_reply_time("200");
        consultation.setUnread(2);
        ChatCacheUtil.insertChatList(app, consultation);
        // launch returns the controller so the test can take the activity through pause, stop and
        // destroy at the end.
        ActivityController<Activity> main = TestBackend.launch(app);
        View mineTab = ((FragmentTabHost) main.get().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4);
        // The tab must lie inside the window before it is clicked.
        assertTrue(TestBackend.inWindow(mineTab));
        TestBackend.click(mineTab);

        // The badge is tv_point inside the fl_consult entry, and it is looked up through the
        // activity's view tree.
        TextView consultCount = (TextView) main.get().findViewById(R.id.fl_consult).findViewById(R.id.tv_point);
        assertTrue(consultCount.isShown());
        assertEquals("2", consultCount.getText().toString());
        // Takes the launched activity down through its lifecycle before the test ends.
        main.pause().stop().destroy();
    }

    @Test
    public void visitorIsSentToLogin() {
        // Written after setup stored the returning user, so this value wins and the Mine tab sees
        // a visitor.
        PrefsUtil.putInt(app, "isLogin", 0);
        VelrenexActivity activity = clickMineTab();
        // The tab click starts login instead of adding the fragment, so no fragment carries the
        // tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("我"));
        // The login screen is looked for among the starts recorded on the application's shadow.
        assertEquals(OneClickLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the first visible view showing word has room on the 1080x1920 screen once psl_main scrolls to it. */
    private static boolean reachable(View mine, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains word, ignoring case, in
        // tree order.
        mine.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used; a word with no match throws IndexOutOfBoundsException
        // here.
        View entry = found.get(0);
        // Requesting the view's own bounds with immediate set to true makes each scrolling parent
        // jump to the view without animation.
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        // True when any part of the view lies in the visible screen area after the scroll.
        return entry.getGlobalVisibleRect(new Rect());
    }

    private static String text(MyInfoFragment fragment, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // fragment has no view.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
