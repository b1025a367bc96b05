/*
 * Opens the details screen in hospital mode, answering the info request with the circle's intro,
 * team and address, and the topics request with an empty list. It then recreates the activity and
 * moves the pager to its second page. Last, it checks that the intro text is shown.
 */
package cn.velrenex.ui.fragment.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.QuanZiXiangQingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The introduction page of a hospital circle's details shows the circle's info, also after the screen is turned. */
@RunWith(RobolectricTestRunner.class)
public class QuanZiJianJieFragmentTest {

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
    public void introStaysShownAfterTheScreenIsRecreated() throws Exception {
        backend.answer("POST", "api/v1/quanzi/info", "{'status':200,'msg':'','data':{'quanzi':{'name':'市妇幼医院圈',"
                + "'avatar':'','info':'生殖中心简介','team':'专家团队','addr':'人民路1号'},'admins':[]}}");
        // Topics get an empty list, so only the info reply carries text the check can match.
        backend.answer("POST", "api/v1/topics_new", "{'status':200,'msg':'','data':[]}");
        QuanZiBean quanzi = new QuanZiBean();
        quanzi.set_id("q1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanZiXiangQingActivity.class);
        intent.putExtra(QuanZiBean.Intent_TAG, quanzi);
        // hospital picks the page set that holds the introduction page.
        intent.putExtra(QuanZiXiangQingActivity.EXTRA_SHOW_TYPE, "hospital");
        ActivityController<QuanZiXiangQingActivity> screen = Robolectric.buildActivity(QuanZiXiangQingActivity.class, intent).setup();
        backend.settle();

        screen.recreate();
        backend.settle();
        ((ViewPager) screen.get().findViewById(R.id.vp_main)).setCurrentItem(1);

        // The pager was set to index 1, the second page, after recreation, so the intro page is
        // current when the decor view is searched.
        assertTrue(TestBackend.shows(screen.get().getWindow().getDecorView(), "生殖中心简介"));
    }
}
