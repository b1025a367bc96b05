/*
 * Loads the reminder list from a stubbed alarm_list endpoint for a saved cycle user. The rows are
 * laid out by hand and tapped with synthetic touch events. The first test checks the row texts and
 * the editor URL a tap opens. The second serves a full first page, makes the next page fail, then
 * taps the load-more row and expects page 2 to be asked for again. tap and showEnd force measure
 * and layout at 1080x1920 so RecyclerView children exist to inspect.
 */
package cn.velrenex.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminders from the server are listed, and tapping one opens the web reminder editor for it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // Saves a user with today's cycle data; the editor URL in the first test is expected to
        // end with user_id=1001.
        TestBackend.saveCycleUser(context, AppUtil.getCurrentDate());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Taps by sending a down and an up event to the RecyclerView 5 px inside the row's top-left
     * corner. The up comes 50 ms after the down, so a touch listener on the list sees a short tap
     * rather than a click on the row view.
     */
    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void remindersAreListedAndOpenTheEditor() throws Exception {
        backend.answer("GET", "api/v1/user/alarm_list", "{'status':200,'data':[{'_id':'a-1','opt_name':'复查B超',"
                + "'alert_val':'每天','opt_date':'2026-12-20'}]}");
        AlarmListActivity activity = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent(context, AlarmListActivity.class)).setup().get();
        backend.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // Explicit measure and layout bind the adapter's rows into children, so getChildAt(0) is
        // the first reminder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("复查B超", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每天", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        tap(list, row);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TianJiaTiXingWebActivity.class.getName(), editor.getComponent().getClassName());
        String url = editor.getStringExtra(TianJiaTiXingWebActivity.EXTRA_URL);
        // Passing url as the message prints the full URL when the suffix check fails.
        assertTrue(url, url.endsWith("user_id=1001&id=a-1"));
    }

    @Test
    public void aFailedNextPageCanBeAskedForAgain() throws Exception {
        // Builds 20 entries, ids a-0 to a-19, e.g. i = 0 gives {'_id':'a-0','opt_name':'复查B超0'};
        // the test relies on this full first page making the list load more when its end is shown.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{'_id':'a-").append(i).append("','opt_name':'复查B超").append(i).append("'}");
        }
        backend.answer("GET", "api/v1/user/alarm_list", "{'status':200,'data':[" + page + "]}");
        AlarmListActivity activity = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent(context, AlarmListActivity.class)).setup().get();
        backend.settle();
        // the next page fails
        backend.answer("GET", "api/v1/user/alarm_list", "{'status':500,'msg':'服务繁忙'}");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        showEnd(list);
        backend.settle();
        // Two requests so far: the first page and the failed second page.
        assertEquals(2, backend.requests("api/v1/user/alarm_list").size());

        // the load-more row at the end is tapped to try that page again
        backend.answer("GET", "api/v1/user/alarm_list", "{'status':200,'data':[]}");
        showEnd(list);
        // The last child after showEnd is the load-more row, and clicking it asks for the failed
        // page again.
        list.getChildAt(list.getChildCount() - 1).performClick();
        showEnd(list);
        backend.settle();
        // A third request must be made, and its query must still ask for page 2, not page 3.
        assertEquals(3, backend.requests("api/v1/user/alarm_list").size());
        assertTrue(backend.request("api/v1/user/alarm_list").query.contains("page=2"));
    }

    /**
     * Scrolls to the last adapter position, then measures and lays out the list, since the scroll
     * only takes effect on the next layout pass.
     */
    private static void showEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
