package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab lists the user's circles (at most two) and the server's tabs. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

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
    public void showsMyCirclesAndTabs() throws Exception {
        backend.answer("POST", "api/v2/topic/quanzi/index", "{'status':200,'msg':'','my_quanzi':["
                + "{'_id':'q1','name':'备孕交流圈','title':'今天测到强阳'},{'_id':'q2','name':'试管婴儿圈','title':'移植第三天'},"
                + "{'_id':'q3','name':'好孕妈妈圈','title':'x'}],"
                + "'tuijian_tab_list':[{'type':'new','name':'最新'},{'type':'hot','name':'热门'}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupFragment fragment = GroupFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        backend.settle();

        RecyclerView circles = (RecyclerView) fragment.getView().findViewById(R.id.rv_group);
        assertEquals(2, circles.getAdapter().getItemCount());
        circles.measure(0, 0);
        circles.layout(0, 0, 1080, 1920);
        assertEquals("备孕交流圈", ((TextView) circles.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        assertEquals("移植第三天", ((TextView) circles.getChildAt(1).findViewById(R.id.row_info)).getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) fragment.getView().findViewById(R.id.vp_main);
        assertEquals("热门", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(backend.requests("/topic/quanzi/index").get(0).body.contains("type=tuijian"));
    }
}
