/*
 * Checks that the B-scan records screen still fills its list and advice when both answers arrive
 * only after the user left and came back. A cycle user is saved first, and answers are queued for
 * the records and advice paths. The activity is opened with detail id 3 while the shared request
 * queue is stopped. The lifecycle runs pause, stop, restart, start, resume, then the queue starts
 * again. The list must hold one row and the advice text must match.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.model.net.RequestManager;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The B-scan records screen lists the saved B-scan records and the day's advice. */
@RunWith(RobolectricTestRunner.class)
public class BchaoCepaiActivityTest {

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
    public void recordsLoadAfterTheScreenWasLeftWhileLoading() throws Exception {
        TestBackend.saveCycleUser(RuntimeEnvironment.getApplication(), "2024-05-01");
        // answer returns the backend, so the records and advice answers are registered in one
        // chained statement.
        backend.answer("POST", "api/new/daily_record_bc", "{'status':200,'msg':'','data':["
                        + "{'record_date':'2024-05-14','left':'18','right':'12','nei':'9'}]}")
                .answer("POST", "api/new/daily_bchao_info", "{'status':200,'msg':'','advise':'卵泡已成熟'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BchaoCepaiActivity.class)
                .putExtra(BchaoCepaiActivity.DETAIL_ID_EXTRA, 3);
        // the user goes home before the answers came, then comes back
        RequestQueue queue = RequestManager.getQueue(RuntimeEnvironment.getApplication());
        // With the queue stopped, neither request can finish until the screen has come back. The
        // finally block restarts the queue whatever happens in between.
        queue.stop();
        ActivityController<BchaoCepaiActivity> controller;
        try {
            controller = Robolectric.buildActivity(BchaoCepaiActivity.class, intent).setup().pause().stop();
            controller.restart().start().resume();
        } finally {
            queue.start();
        }
        backend.settle();

        // The records answer holds one entry, so one adapter row shows it arrived after the
        // restart.
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.bchao_list)).getAdapter().getCount());
        assertEquals("卵泡已成熟", ((TextView) controller.get().findViewById(R.id.advise_text)).getText().toString());
    }
}
