/*
 * Signs a user in and attaches the exchange records fragment to a bare host activity, with a reply
 * of 20 records. It checks that the first request body asks for page 1. Scrolling the list to its
 * last item must then send exactly one more request, and its body must ask for page 2.
 */
package cn.velrenex.ui.fragment.my;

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
import org.robolectric.RuntimeEnvironment;

/** The exchange records page asks the server for the next page when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class ExChangeFragmentTest {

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
    public void loadMoreAsksForSecondPage() throws Exception {
        // Twenty rows fill the first page, each with a name and a score of 10. The first row gets
        // no leading comma, so the array parses.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{'appoint_name':'商品").append(i).append("','order_score':10}");
        }
        backend.answer("POST", "api/v1/user/scoremarket/appoints", "{'status':200,'msg':'','data':[" + rows + "]}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExChangeFragment fragment = ExChangeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();
        // The page number travels in the POST body, so the body, not the query, is searched.
        assertTrue(backend.request("/scoremarket/appoints").body.contains("page=1"));

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_main);
        // Scrolling to the last adapter position is all that triggers the next load here; nothing
        // is tapped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        backend.settle();

        // Exactly two requests: the scroll adds one for page 2 and does not repeat page 1 along
        // with it.
        assertEquals(2, backend.requests("/scoremarket/appoints").size());
        assertTrue(backend.request("/scoremarket/appoints").body.contains("page=2"));
    }
}
