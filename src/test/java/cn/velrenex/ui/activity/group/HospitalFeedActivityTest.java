package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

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

/** The hospital home page fills its departments from /hospital/index. */
@RunWith(RobolectricTestRunner.class)
public class HospitalFeedActivityTest {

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
    public void departmentsLoadAfterTheScreenWasLeftWhileLoading() throws Exception {
        backend.answer("POST", "api/v2/hospital/index", "{'status':200,'msg':'','data':{'tag_menus':["
                + "{'_id':'t1','name':'不孕不育','avatar':''},{'_id':'t2','name':'试管婴儿','avatar':''}]}}");
        // the user goes home before the answer came, then comes back
        RequestQueue queue = RequestManager.getQueue(RuntimeEnvironment.getApplication());
        queue.stop();
        ActivityController<HospitalFeedActivity> controller;
        try {
            controller = Robolectric.buildActivity(HospitalFeedActivity.class).setup().pause().stop();
            controller.restart().start().resume();
        } finally {
            queue.start();
        }
        backend.settle();

        RecyclerView menu = (RecyclerView) controller.get().findViewById(R.id.rv_tab);
        assertEquals(2, menu.getAdapter().getItemCount());
    }
}
