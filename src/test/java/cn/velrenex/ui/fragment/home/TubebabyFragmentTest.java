/*
 * Serves a full first page of 20 feed items, then makes the next-page request fail with an HTML
 * error body. It then serves a good page again, taps the footer and scrolls to the end once more.
 * The test expects three feed requests in all, the last asking for page 2, so the failed page
 * number is kept and asked for again rather than skipped. scrollToEnd serves every scroll and
 * returns the footer holder that the tap goes to.
 */
package cn.velrenex.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The IVF baby feed, 20 items a page: a next page that could not load is asked for again from the list's end. */
@RunWith(RobolectricTestRunner.class)
public class TubebabyFragmentTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String page() {
        // The leading comma is skipped when i is 1, so i from 1 to 20 joins t1 to t20 into one
        // valid array of 20 rows, a full page.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{'itemType':0,'id':'t").append(i).append("','type':'topic','title':'帖子").append(i).append("'}");
        }
        return "{'status':200,'msg':'','data':[" + rows + "]}";
    }

    /** Scrolls the list to its end, where the footer asks for the next page, and gives back the footer. */
    private static RecyclerView.ViewHolder scrollToEnd(RecyclerView list) {
        // The last adapter position, item count minus one, is the footer.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the lookup comes after the scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.row(list, 0);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        backend.answer("GET", "elastic/v2/feeds", page());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TubebabyFragment fragment = new TubebabyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.tubebaby_rlv);
        // From here on the feed path answers with an HTML body instead of JSON, so the next-page
        // request cannot be read as a page.
        backend.answer("GET", "elastic/v2/feeds", "<html>502 Bad Gateway</html>");
        // Reaching the end sends the second request, for page 2, which gets the error body.
        scrollToEnd(list);
        backend.settle();

        backend.answer("GET", "elastic/v2/feeds", page());
        // With a good page served again, tapping the footer and scrolling to the end once more
        // lead to a third request.
        TestBackend.click(scrollToEnd(list).itemView);
        scrollToEnd(list);
        backend.settle();
        // Three requests: page 1, the failed page 2 and the repeated page 2. The request checked
        // for page=2 must be the retry, not a jump to page 3.
        assertEquals(3, backend.requests("/elastic/v2/feeds").size());
        assertTrue(backend.request("/elastic/v2/feeds").query.contains("page=2"));
    }
}
