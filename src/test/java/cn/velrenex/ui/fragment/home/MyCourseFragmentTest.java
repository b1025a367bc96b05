/*
 * Loads the my-courses fragment with a reply holding one knowledge course and one history course.
 * It then takes the network away, posts the refresh event and taps the history row. The activity
 * the tap starts must still get the history course from the first load, so a refresh while offline
 * must not wipe it.
 */
package cn.velrenex.ui.fragment.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My courses: the history row opens the history courses the last load brought. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {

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
    public void offlineRefreshKeepsHistoryForHistoryRow() throws Exception {
        backend.answer("POST", "api/v2/topic/user_course_home", "{'status':200,'msg':'',"
                + "'knowledge':[{'course_id':'k1','title':'备孕知识'}],'history':[{'course_id':'h1','title':'旧课程'}]}");
        // A user is signed in before the fragment is attached, so its first load runs with that
        // user in place.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCourseFragment fragment = MyCourseFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists at once and its first
        // load has started before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The refresh is sent as a notify_course event on the default bus while the device looks
        // offline.
        EventBus.getDefault().post(new HaoEvent("notify_course"));
        TestBackend.click(fragment.getView().findViewById(R.id.ll_history));

        // The history row starts an activity whose history_course extra is a string; if the check
        // fails, that string is printed as the message.
        String history = shadowOf(host).getNextStartedActivity().getStringExtra("history_course");
        assertTrue(history, history.contains("旧课程"));
    }
}
