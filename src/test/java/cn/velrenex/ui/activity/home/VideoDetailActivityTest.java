/*
 * Checks the video page's reply list, which starts from the topic info answer. The first test
 * fails the second page, then retries it by tapping the footer. The second test picks an item in
 * the head list and expects a new load to replace the replies. The third checks that replies still
 * appear when the answer arrives after a stop and restart. scrollToEnd reaches the footer that
 * asks for each next page.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.model.net.RequestManager;

import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video page lists the topic's replies below the video, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * Two replies per answer, so one loaded page gives two rows and a second page appended would
     * give four.
     */
    private static final String REPLIES = "{'status':200,'msg':'','data':{'replies':["
            + "{'id':'r1','content':'第一条回复'},{'id':'r2','content':'第二条回复'}]}}";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Scrolls the list to its end, where the footer asks for the next page, and gives back the footer. */
    private static RecyclerView.ViewHolder scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The row lookup goes before the holder lookup, because findViewHolderForAdapterPosition
        // only finds positions that have a bound holder.
        TestBackend.row(list, 0);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        backend.answer("POST", "api/v2/topic/info", REPLIES);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class).setup().get();
        backend.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // From here the topic path answers with status 500, so the page requested by the next
        // scroll fails.
        backend.answer("POST", "api/v2/topic/info", "{'status':500,'msg':'服务器繁忙'}");
        scrollToEnd(list);
        backend.settle();

        backend.answer("POST", "api/v2/topic/info", REPLIES);
        // The footer of the failed page is tapped to retry, and the list is scrolled to the end
        // again. This checks that tapping and scrolling together produce only one new request.
        TestBackend.click(scrollToEnd(list).itemView);
        scrollToEnd(list);
        backend.settle();
        // Three requests: the first page, the failed second page, and one retry. A retry sent by
        // both the tap and the scroll would make four.
        assertEquals(3, backend.requests("/topic/info/").size());
        // The retry must ask for page 2 again rather than moving on to page 3 after the failure.
        assertTrue(backend.request("/topic/info/").body.contains("page=2"));
    }

    @Test
    public void choosingAHeadItemShowsItsRepliesOnce() throws Exception {
        backend.answer("POST", "api/v2/topic/info", REPLIES);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class).setup().get();
        backend.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        TestBackend.row(list, 0);

        // Row 1 of the head list is chosen; this sends the second topic request after the first
        // load.
        TestBackend.click(TestBackend.row(activity.findViewById(R.id.rv_head), 1));
        backend.settle();
        assertEquals(2, backend.requests("/topic/info/").size());
        // Two rows means the chosen item's replies replaced the first load's two rather than being
        // appended to make four.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void repliesLoadAfterTheScreenWasLeftWhileLoading() throws Exception {
        backend.answer("POST", "api/v2/topic/info", REPLIES);
        // the user goes home before the answer came, then comes back
        RequestQueue queue = RequestManager.getQueue(RuntimeEnvironment.getApplication());
        // Stopping the shared queue holds the reply request while the activity pauses, stops and
        // restarts. The finally block starts it again even on failure.
        queue.stop();
        ActivityController<VideoDetailActivity> controller;
        try {
            controller = Robolectric.buildActivity(VideoDetailActivity.class).setup().pause().stop();
            controller.restart().start().resume();
        } finally {
            queue.start();
        }
        backend.settle();

        assertTrue(TestBackend.shows(controller.get().getWindow().getDecorView(), "第二条回复"));
    }
}
