/*
 * Checks two behaviours of the hospital home page. In the first test, the department menu must
 * fill even when its answer lands only after the screen went through pause, stop and restart. In
 * the second, each page of the case list adds an advert as its third row, including a page loaded
 * by scrolling to the end. Both tests hold answers in a shared TestBackend made per test. casePage
 * builds the list answers.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.ui.adapter.HospitalFeedAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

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
        // Stopping the app's shared Volley queue keeps the index request pending across the
        // lifecycle steps. The finally block starts it again even if building the activity throws,
        // so later tests never find the queue stopped.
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
        // The answer lists two tag menus, t1 and t2, so a fully filled menu has exactly two items.
        assertEquals(2, menu.getAdapter().getItemCount());
    }

    @Test
    public void advertOfAPageLoadedMoreGoesThirdInThatPage() throws Exception {
        backend.withHttps().answer("POST", "api/case/weblist", casePage("首页广告"));
        HospitalFeedActivity activity = Robolectric.buildActivity(HospitalFeedActivity.class).setup().get();
        backend.settle();
        // This answer replaces the first one for the same path, so the next request for that path
        // gets the second page's advert.
        backend.answer("POST", "api/case/weblist", casePage("次页广告"));
        // the user scrolls to the end of the ten cases and their advert
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_hospital_feed);
        // Scrolling to the last row is expected to trigger the load-more request, which receives
        // the second page registered above.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        backend.settle();

        List<MultiItemEntity> rows = ((HospitalFeedAdapter) list.getAdapter()).getData();
        // Each page gives eleven rows, ten cases plus one advert, so two pages make 22. Index 13
        // is 11 + 2, the third row of the second page.
        assertEquals(22, rows.size());
        assertTrue(rows.get(13) instanceof HomeAdvertBean && "次页广告".equals(((HomeAdvertBean) rows.get(13)).title));
    }

    /** A page of ten cases with an advert, as /api/case/weblist answers. */
    public static String casePage(String advert) {
        // Emits c1 to c10 as single-quoted JSON objects, putting a comma before each one except
        // the first; the advert goes in its own array beside the data.
        StringBuilder cases = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            cases.append(i == 1 ? "" : ",").append("{'id':'c").append(i).append("','title':'病例").append(i).append("'}");
        }
        return "{'status':200,'msg':'','data':[" + cases + "],'advert':[{'title':'" + advert + "'}]}";
    }
}
