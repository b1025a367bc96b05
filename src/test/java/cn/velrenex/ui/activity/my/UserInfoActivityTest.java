/*
 * Opens a friend's profile by user id against stubbed base_info and relation endpoints, with a
 * signed-in user and a phone-sized screen. The first test checks that the bottom follow and
 * message bars lie in the window, then follows and expects the relation request and the changed
 * label. The second stops the Volley queue while the activity is paused, stopped and restarted, so
 * the profile answer can only arrive after the screen returns.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.model.net.RequestManager;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A friend's profile, opened from the friend list: its 加关注 bar shows on a phone and following her is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserInfoActivityTest {

    /**
     * Assigned inside each test, because the two tests script different answers.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void followsFromTheBottomBar() throws Exception {
        // is_concern 0 starts the profile as not followed, so after the follow tap the bar should
        // read 取消关注.
        backend = new TestBackend()
                .answer("POST", "api/v2/user/base_info", "{'status':200,'msg':'','data':{'_id':'u7','name':'小雨',"
                        + "'level':'L3','phase':'1','fans_count':12,'concern_count':3,'is_concern':0}}")
                .answer("POST", "api/v2/user/relation/add", "{'status':200,'msg':''}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // as FriendListAdapter opens a row's profile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.EXTRA_USER_ID, "u7");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        backend.settle();

        View follow = activity.findViewById(R.id.ll_follow);
        // inWindow checks the bar's position on the w360dp-h640dp screen set in @Config, not only
        // that the view exists.
        assertTrue(TestBackend.inWindow(follow));
        assertTrue(TestBackend.inWindow(activity.findViewById(R.id.ll_send_msg)));
        follow.performClick();
        backend.settle();

        // The follow request must name the profile's user id taken from EXTRA_USER_ID.
        assertTrue(backend.request("/user/relation/add").body.contains("uid=u7"));
        assertTrue(TestBackend.shows(activity.getWindow().getDecorView(), "取消关注"));
    }

    @Test
    public void profileLoadsAfterTheScreenWasCoveredWhileLoading() throws Exception {
        backend = new TestBackend()
                .answer("POST", "api/v2/user/base_info", "{'status':200,'msg':'','data':{'_id':'u7','name':'小雨',"
                        + "'level':'L3','phase':'1','fans_count':12,'concern_count':3,'is_concern':0}}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.EXTRA_USER_ID, "u7");
        // another screen comes on top before the profile's answer came, then is closed again
        RequestQueue queue = RequestManager.getQueue(RuntimeEnvironment.getApplication());
        queue.stop();
        ActivityController<UserInfoActivity> controller;
        try {
            controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().pause().stop();
            controller.restart().start().resume();
        } finally {
            // Restarting in finally keeps the queue running even if the lifecycle calls throw,
            // since later code relies on it.
            queue.start();
        }
        // Only after the queue restarts can the held answer be delivered; the name must still
        // appear on the resumed screen.
        backend.settle();

        assertTrue(TestBackend.shows(controller.get().getWindow().getDecorView(), "小雨"));
    }
}
