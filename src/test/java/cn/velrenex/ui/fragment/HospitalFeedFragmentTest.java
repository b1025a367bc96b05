/*
 * Robolectric tests that host HospitalFeedFragment in a plain FragmentActivity and answer its
 * requests through TestBackend. The first test stubs /hospital/index with two tag menus and lays
 * out the menu list. It then checks the second item's text, that clicking it starts
 * SpecialActivity with its id, and that the find-doctor row starts HaoHospitalActivity. The second
 * test loads a case page, stubs a second page with another advert title and scrolls to the end to
 * load it. It then checks where that advert lands among the adapter's rows.
 */
package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.group.HospitalFeedActivityTest;
import cn.velrenex.ui.adapter.HospitalFeedAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The hospital tab shows the special departments of /hospital/index and opens one, or the doctor finder. */
@RunWith(RobolectricTestRunner.class)
public class HospitalFeedFragmentTest {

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
    public void showsDepartmentsAndOpensThem() throws Exception {
        backend.answer("POST", "api/v2/hospital/index", "{'status':200,'msg':'','data':{'tag_menus':["
                + "{'_id':'t1','name':'不孕不育','avatar':''},{'_id':'t2','name':'试管婴儿','avatar':''}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalFeedFragment fragment = HospitalFeedFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists before settle and the
        // lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();

        RecyclerView menu = (RecyclerView) fragment.getView().getRootView().findViewById(R.id.rv_tab);
        assertNotNull(menu);
        assertEquals(2, menu.getAdapter().getItemCount());
        // Measuring and laying out at 1080 x 400 makes the RecyclerView create its child views;
        // before layout getChildAt would return null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 400);
        assertEquals("试管婴儿", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        menu.getChildAt(1).performClick();
        Intent special = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        // The clicked item's _id, t2, is passed on as special_id.
        assertEquals("t2", special.getStringExtra("special_id"));

        fragment.getView().getRootView().findViewById(R.id.rl_find_doctor).performClick();
        assertEquals(HaoHospitalActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advertOfAPageLoadedMoreGoesThirdInThatPage() throws Exception {
        // The first case page carries the advert titled 首页广告.
        backend.withHttps().answer("POST", "api/case/weblist", HospitalFeedActivityTest.casePage("首页广告"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalFeedFragment fragment = HospitalFeedFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();
        // Stubbed only after the first page has settled, so this answer serves the next request
        // only.
        backend.answer("POST", "api/case/weblist", HospitalFeedActivityTest.casePage("次页广告"));
        // the user scrolls to the end of the ten cases and their advert
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_hospital_feed);
        // Scrolling to the last adapter position is what makes the list ask for the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        backend.settle();

        List<MultiItemEntity> rows = ((HospitalFeedAdapter) list.getAdapter()).getData();
        // 22 rows means two pages of ten cases plus one advert each. Page one fills rows 0 to 10,
        // so the second page starts at row 11, and its third row is 11 + 2 = 13.
        assertEquals(22, rows.size());
        assertTrue(rows.get(13) instanceof HomeAdvertBean && "次页广告".equals(((HomeAdvertBean) rows.get(13)).title));
    }
}
