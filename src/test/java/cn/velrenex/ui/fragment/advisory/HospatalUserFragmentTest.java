/*
 * Robolectric tests for HospatalUserFragment, hosted for hospital h1 in a plain FragmentActivity
 * and fed from the same endpoint as the doctor list. They reuse page and scrollToEnd from
 * HospatalDoctorFragmentTest with the list key users. One test fails the first page and checks the
 * toast. The other fails a later page and checks the number of requests made after retrying.
 */
package cn.velrenex.ui.fragment.advisory;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

/** A hospital's users, 20 a page: a page that could not load says so, and a next page is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class HospatalUserFragmentTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospatalUserFragment fragment = HospatalUserFragment.newInstance("h1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();
        // The list is found in the fragment's own view once open has settled the first answer.
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_hospital);
    }

    @Test
    public void aFirstPageThatFailedSaysSo() throws Exception {
        backend.answer("POST", "api/v1/doctor/homepage_hos", "<html>502 Bad Gateway</html>");
        open();
        // The failure text is read from the latest toast after open has settled.
        assertEquals("获取数据失败~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        backend.answer("POST", "api/v1/doctor/homepage_hos", HospatalDoctorFragmentTest.page("users"));
        RecyclerView list = open();
        // A JSON answer with status 500 counts as a failure too, unlike the HTML 502 page of the
        // doctor test.
        backend.answer("POST", "api/v1/doctor/homepage_hos", "{'status':500,'msg':'服务器繁忙'}");
        HospatalDoctorFragmentTest.scrollToEnd(list);
        backend.settle();

        backend.answer("POST", "api/v1/doctor/homepage_hos", HospatalDoctorFragmentTest.page("users"));
        TestBackend.click(HospatalDoctorFragmentTest.scrollToEnd(list).itemView);
        HospatalDoctorFragmentTest.scrollToEnd(list);
        backend.settle();
        // Three requests: the first page, the failed second page and its retry.
        assertEquals(3, backend.requests("/doctor/homepage_hos").size());
        HospatalDoctorFragmentTest.scrollToEnd(list);
        backend.settle();
        // A fourth request after one more scroll shows that the retried page counted as loaded and
        // paging moved on past it.
        assertEquals(4, backend.requests("/doctor/homepage_hos").size());
    }
}
