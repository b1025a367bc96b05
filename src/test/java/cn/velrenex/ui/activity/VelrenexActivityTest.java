/*
 * Starts VelrenexActivity on a 360 by 640 dp xxhdpi screen, which is 1080 by 1920 px, against a
 * TestBackend whose canned answers feed each tab's first requests. One test walks every tab and
 * checks that its page fills the space above the tab bar and shows the answered text. Another
 * delivers an IM reply and checks the unread counts, and a third measures one tab. Every test must
 * assign screen, because the @After method tears it down before stopping the backend.
 */
package cn.velrenex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatdao.ChatList;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.activity.elves.ElvesHomeActivity;
import cn.velrenex.feed.chat.HybMessage;
import cn.velrenex.ui.fragment.HospitalFeedFragment;
import cn.velrenex.util.chat.ChatCacheUtil;
import cn.velrenex.view.fragment.FragmentTabHost;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main screen opens on the home tab; a tab click shows that tab's page above the tab bar of a phone screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h640dp-xxhdpi")
public class VelrenexActivityTest {

    // Created fresh before each test and stopped after it.
    private TestBackend backend;
    // Each test must set this, because the teardown uses it.
    private ActivityController<VelrenexActivity> screen;

    @Before
    public void startBackend() throws Exception {
        // Each answer pairs an HTTP method and path with a body written in single-quoted JSON.
        backend = new TestBackend()
                .answer("POST", "api/v2/user/recommand", "{'status':200,'data':[{'itemType':1,'type':'topic','type_id':'t1','t_type':2,'title':'促排第十天卵泡不长怎么办'}]}")
                .answer("POST", "api/v2/topic/quanzi/index", "{'status':200,'msg':'','my_quanzi':[{'_id':'q1','name':'试管交流圈'}],'tuijian_tab_list':[{'type':'new','name':'最新'},{'type':'hot','name':'热门'}]}")
                .answer("POST", "api/v2/hospital/index", "{'status':200,'msg':'','data':{'tag_menus':[{'_id':'t2','name':'试管婴儿','avatar':''}]}}")
                .answer("POST", "api/v2/user/base_info", "{'status':200,'data':{'level':'L5','score2':320,'dress_level':0,'dress_name':''}}");
    }

    @After
    public void stopBackend() {
        // its tabs' fragments leave the event bus, so no later test reaches them
        screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void everyTabShowsItsAnsweredPageAboveTheTabBar() throws Exception {
        // The user must be saved before setup runs, so the activity starts with a stored user.
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());
        // On the first tab, the help image and the rl_main_elves view are both hidden.
        assertFalse(activity.findViewById(R.id.hyb_help_imageview).isShown());
        assertFalse(activity.findViewById(R.id.rl_main_elves).isShown());

        // Indexed by tab: tab 2 has no page because it starts ElvesHomeActivity, and tab 4's page
        // shows the score 320 from the base_info answer.
        String[] answered = {"促排第十天卵泡不长怎么办", "试管交流圈", null, "试管婴儿", "320"};
        for (int tab : new int[]{0, 1, 3, 4}) {
            TestBackend.click(tabHost.getTabWidget().getChildTabViewAt(tab));
            backend.settle();
            assertEquals(tab, tabHost.getCurrentTab());
            View page = activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag()).getView();
            // 1920 px is the screen height (640 dp × 3). Each page must take exactly the height
            // that the tab bar leaves.
            assertEquals(1920 - tabHost.getTabWidget().getHeight(), page.getHeight());
            assertTrue(answered[tab], shows(page, answered[tab]));
        }
        // Tab 3's fragment is found by its label tag and must be a HospitalFeedFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("好孕医院") instanceof HospitalFeedFragment);

        // Empties the queue of started activities, so the next read sees only the activity that
        // the tab opens.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        // Tab 2 opens another activity instead of showing a page.
        TestBackend.click(tabHost.getTabWidget().getChildTabViewAt(2));
        assertEquals(ElvesHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyOnHomeCountsOnTheMineTabAndItsConsultations() throws Exception {
        // The user is signed in, and one consultation c1 with no unread messages is cached before
        // the screen starts.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        ChatList consultation = new ChatList();
        consultation.setChat_id("c1");
        consultation.setLast_reply_time("100");
        consultation.setUnread(0);
        ChatCacheUtil.insertChatList(RuntimeEnvironment.getApplication(), consultation);
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        VelrenexActivity activity = screen.get();
        backend.settle();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        // Visits tab 4 and returns to tab 0, so the reply arrives while the home tab is current.
        TestBackend.click(tabHost.getTabWidget().getChildTabViewAt(4));
        TestBackend.click(tabHost.getTabWidget().getChildTabViewAt(0));
        backend.settle();

        // the doctor answers while the app is on 首页: the IM SDK hands it to the listener the app set
        Field listener = RongIMClient.class.getDeclaredField("receiveListener");
        listener.setAccessible(true);
        String reply = "{'chat_id':'c1','chat_type':1,'type':0,'sender_id':'d1','content':'可以继续观察','create_time':'200'}";
        ((RongIMClient.OnReceiveMessageListener) listener.get(RongIMClient.getInstance()))
                .onReceived(new Message(new HybMessage(reply.replace('\'', '"')), "", "d1", 200L), 0);
        // The tab's count view is found by its tag, not by an id.
        TextView mineCount = (TextView) tabHost.getTabWidget().getChildTabViewAt(4).findViewWithTag("unread_我");
        assertTrue(mineCount.isShown());
        assertEquals("1", mineCount.getText().toString());

        TestBackend.click(tabHost.getTabWidget().getChildTabViewAt(4));
        // The same count must show on the consultation entry of tab 4's page.
        TextView consultCount = (TextView) activity.findViewById(R.id.fl_consult).findViewById(R.id.tv_point);
        assertTrue(consultCount.isShown());
        assertEquals("1", consultCount.getText().toString());
    }

    /** Whether a TextView with room on the screen under view shows text. */
    private static boolean shows(View view, String text) {
        // A hidden or zero-height view fails, and a failing parent ends the search beneath it.
        if (!view.isShown() || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        // Searches depth first; for a view that is not a group, the loop condition ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTabIsAsHighAsATapTargetWithItsWordCentred() throws Exception {
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(VelrenexActivity.class).setup();
        backend.settle();
        View tab = ((FragmentTabHost) screen.get().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1);
        TextView word = (TextView) tab.findViewById(R.id.tab_item_text);
        // 144 px is 48 dp at xxhdpi's factor of 3, and the text view fills the whole tab height
        // with its text centred.
        assertEquals(144, tab.getHeight());
        assertEquals(144, word.getHeight());
        assertEquals(android.view.Gravity.CENTER, word.getGravity());
    }
}
