/*
 * Covers two Elves screens. ElvesStrategyActivity is paged through its handbook.
 * ElvesGuideDoctorActivity is opened once with no answer for its service, and once with two
 * messages it must not add to after being destroyed.
 */
package cn.velrenex.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Elves: the strategy handbook pages through its pictures; the guided consultation offers a retry when its service is out of reach. */
@RunWith(RobolectricTestRunner.class)
public class ElvesStrategyActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds and sets up the screen with a plain intent, then settles the backend, so requests
     * made on start are answered before the test looks.
     */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        backend.settle();
        return activity;
    }

    @Test
    public void handbookPagesToTheEnd() throws Exception {
        Activity activity = open(ElvesStrategyActivity.class);
        activity.findViewById(R.id.iv_strategy_start).performClick();
        backend.settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_strategy);
        // Pages are ImageViews; only the first is checked here.
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        // One next click each reaches pages 1 to 4, so the handbook has five pages, 0 to 4.
        for (int page = 1; page < 5; page++) {
            activity.findViewById(R.id.tv_next_page).performClick();
            backend.settle();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page, the next button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_next_page).getVisibility());
    }

    @Test
    public void guidedConsultationOffersRetryOffline() throws Exception {
        Activity activity = open(ElvesGuideDoctorActivity.class);
        // No answer is registered for the service, and the retry view must be there.
        assertNotNull(activity.findViewById(R.id.click_refresh));
    }

    @Test
    public void guidedConsultationClosedBeforeWaitingBubbleStaysStill() throws Exception {
        // Served over https by GET with two messages; the second is the one that waits.
        backend.withHttps().answer("GET", "push/elves/guideDoctor", "{'status':200,'data':["
                + "{'type':4,'user':{'avatar':'a.png'},'outputs':{'name':'小精灵','content':'你好'}},"
                + "{'type':19,'user':{'avatar':'a.png'},'outputs':{'name':'小精灵','content':'请稍候'}}]}");
        ActivityController<ElvesGuideDoctorActivity> screen = Robolectric.buildActivity(ElvesGuideDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElvesGuideDoctorActivity.class)).setup();
        // Waits for the list view instead of settling once; the adapter is then read and kept.
        TestBackend.until(() -> screen.get().findViewById(R.id.rv_main) != null);
        RecyclerView.Adapter rows = ((RecyclerView) screen.get().findViewById(R.id.rv_main)).getAdapter();
        assertEquals(2, rows.getItemCount());
        // closed before the waiting bubble's three seconds are up
        screen.pause().stop().destroy();
        // Moves the main looper clock five seconds, past the three-second wait, and runs anything
        // scheduled in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, rows.getItemCount());
    }
}
