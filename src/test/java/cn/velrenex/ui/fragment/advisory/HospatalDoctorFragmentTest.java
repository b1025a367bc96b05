/*
 * Robolectric tests of paging in HospitalDoctorListActivity, whose list requests
 * api/v1/doctor/homepage_hos. page builds a 20-entry answer under a given list key, and
 * scrollToEnd scrolls to the footer; HospatalUserFragmentTest uses both as well. Each test opens
 * the list with a full first page, then makes the next page fail or go offline. It then taps the
 * footer, scrolls again and counts both the requests TestBackend recorded and the adapter's rows.
 */
package cn.velrenex.ui.fragment.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.advisory.HospitalDoctorListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hospital's doctors, 20 a page: a next page that could not load is asked for again from the list's end. */
@RunWith(RobolectricTestRunner.class)
public class HospatalDoctorFragmentTest {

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
     * Entries d1 to d20 with users u1 to u20 make a full page of 20. The list key is a parameter
     * because the doctor test reads doctors and the user test reads users.
     */
    static String page(String list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{'doct_id':'d").append(i).append("','user_id':'u").append(i).append("'}");
        }
        return "{'status':200,'msg':'','" + list + "':[" + rows + "]}";
    }

    /** Scrolls the list to its end, where the footer asks for the next page, and gives back the footer. */
    static RecyclerView.ViewHolder scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.row(list, 0);
        // The footer sits at the last adapter position; findViewHolderForAdapterPosition gives
        // null if that position is not laid out.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    private RecyclerView open() throws Exception {
        backend.answer("POST", "api/v1/doctor/homepage_hos", page("doctors"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDoctorListActivity.class)
                .putExtra(HospitalDoctorListActivity.HOSPITAL_ID_KEY, "h1");
        Activity activity = Robolectric.buildActivity(HospitalDoctorListActivity.class, intent).setup().get();
        backend.settle();
        return (RecyclerView) activity.findViewById(R.id.rv_hospital);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        RecyclerView list = open();
        // An HTML 502 page instead of JSON makes the second page request fail.
        backend.answer("POST", "api/v1/doctor/homepage_hos", "<html>502 Bad Gateway</html>");
        scrollToEnd(list);
        backend.settle();

        backend.answer("POST", "api/v1/doctor/homepage_hos", page("doctors"));
        // The footer is looked up again after a fresh scroll, and its item view is tapped to
        // retry.
        TestBackend.click(scrollToEnd(list).itemView);
        scrollToEnd(list);
        backend.settle();
        // Three requests: the first page, the failed second page and its retry.
        assertEquals(3, backend.requests("/doctor/homepage_hos").size());
        // 40 entries, two full pages, once the single footer row is subtracted; the failed attempt
        // added nothing.
        assertEquals(40, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void theThirdPageFollowsTheSecond() throws Exception {
        RecyclerView list = open();
        scrollToEnd(list);
        backend.settle();
        // The first page plus one request for the second.
        assertEquals(2, backend.requests("/doctor/homepage_hos").size());
        scrollToEnd(list);
        backend.settle();
        // A further scroll to the end requests the third page, so paging goes on after the second.
        assertEquals(3, backend.requests("/doctor/homepage_hos").size());
    }

    @Test
    public void aNextPageAskedForOfflineIsAskedForAgainOnline() throws Exception {
        RecyclerView list = open();
        ConnectivityManager connectivity = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The live network info is kept in online first, so it can be put back after this
        // simulated loss of network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(list);
        backend.settle();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        TestBackend.click(scrollToEnd(list).itemView);
        scrollToEnd(list);
        backend.settle();
        // Only two requests: the first page and the retry once online; the scroll made while
        // offline sent nothing to the backend.
        assertEquals(2, backend.requests("/doctor/homepage_hos").size());
    }
}
