/*
 * Robolectric tests for the all-circles list screen, driven by TestBackend answers for the circle
 * list, the pin request and the join request. The list answer holds my circles and more circles,
 * which the RecyclerView shows in that order, with a section header on the first row of each
 * group. Long-pressing a row opens a dialog whose first option sends the pin request, and a row's
 * join button sends an add option. The tests expect the list to be fetched again after either
 * action, and they expect the error page when the list request gets no answer.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** All circles: my circles then the others; a long press offers "pin to top", and one of the others can be joined; either is sent and the list reloaded. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    /**
     * Created per test in setUp and stopped in tearDown, so no answers or requests leak between
     * tests.
     */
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
    public void listsCirclesAndPinsOneToTop() throws Exception {
        // Two of my circles (q1, q2) and one more circle (q3), plus an answer for the pin request
        // the long press leads to.
        backend.answer("POST", "api/v2/topic/quanzi/all", "{'status':200,'msg':'',"
                + "'my_quanzi':[{'_id':'q1','name':'备孕交流圈'},{'_id':'q2','name':'试管婴儿圈'}],"
                + "'more_quanzi':[{'_id':'q3','name':'好孕妈妈圈'}]}")
                .answer("POST", "api/v2/topic/quanzi/top", "{'status':200,'msg':''}");
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        backend.settle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // Measuring and laying the RecyclerView out at 1080x1920 makes it create and attach row
        // views; before that, getChildAt has no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Three rows, one per circle: q1 and q2 from my circles, then q3, so index 2 holds the one
        // more circle.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("好孕妈妈圈", ((TextView) list.getChildAt(2).findViewById(R.id.row_title)).getText().toString());

        // Row 1 is q2, the second of my circles, so the pin request should name q2.
        list.getChildAt(1).performLongClick();
        backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.list_dialog_list);
        assertEquals("置顶", options.getAdapter().getItem(0));
        // Position 0 is the option asserted just above.
        options.performItemClick(null, 0, 0);
        backend.settle();

        assertTrue(backend.requests("/topic/quanzi/top").get(0).body.contains("quanzi_id=q2"));
        // Two list requests: one on opening and one for the reload after the pin.
        assertEquals(2, backend.requests("/topic/quanzi/all").size());
    }

    @Test
    public void joinsAMoreCircleWhichThenListsWithMine() throws Exception {
        // The JSON is left open after my first circle, so each answer below can append further
        // circles of mine before closing the array.
        String mine = "{'status':200,'msg':'','my_quanzi':[{'_id':'q1','name':'备孕交流圈'}";
        backend.answer("POST", "api/v2/topic/quanzi/all", mine + "],'more_quanzi':[{'_id':'q3','name':'好孕妈妈圈'}]}")
                .answer("POST", "api/v2/topic/quanzi/option", "{'status':200,'msg':''}");
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        backend.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        assertEquals("我的圈子", ((TextView) TestBackend.row(list, 0).findViewById(R.id.row_section)).getText().toString());
        // The first row of my circles carries the section header and shows no join button.
        assertFalse(TestBackend.row(list, 0).findViewById(R.id.row_join).isShown());
        assertEquals("更多圈子", ((TextView) TestBackend.row(list, 1).findViewById(R.id.row_section)).getText().toString());

        // Re-registered before the click, so the reload after joining lists q3 under my circles
        // and leaves more circles empty.
        backend.answer("POST", "api/v2/topic/quanzi/all", mine + ",{'_id':'q3','name':'好孕妈妈圈'}],'more_quanzi':[]}");
        TestBackend.click(TestBackend.row(list, 1).findViewById(R.id.row_join));
        backend.settle();

        String body = backend.request("/topic/quanzi/option").body;
        // The body is passed as the failure message, so a failing run shows what was sent.
        assertTrue(body, body.contains("quanzi_id=q3") && body.contains("option=add"));
        View joined = TestBackend.row(list, 1);
        assertEquals("好孕妈妈圈", ((TextView) joined.findViewById(R.id.row_title)).getText().toString());
        // q3 is now the second of my circles, so its row shows neither a section header nor a join
        // button.
        assertFalse(joined.findViewById(R.id.row_section).isShown() || joined.findViewById(R.id.row_join).isShown());
    }

    @Test
    public void failedLoadShowsErrorPage() throws Exception {
        // No answer is registered for the circle list, and the test expects the refresh button of
        // an error page and no list view in the hierarchy.
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        backend.settle();

        assertTrue(activity.findViewById(R.id.tv_btn_refresh).isShown());
        assertNull(activity.findViewById(R.id.rv_main));
    }
}
