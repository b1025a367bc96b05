/*
 * Opens the circle details screen on its members page, with a canned info reply naming a rule and
 * one admin. It then recreates the activity as a rotation would. Finally it checks that both the
 * rule text and the admin's login name are still found in the window's views.
 */
package cn.velrenex.ui.fragment.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** The members page of a circle's details shows the circle's rules and admins, also after the screen is turned. */
@RunWith(RobolectricTestRunner.class)
public class QuanZiChengYuanFragmentTest {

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
    public void rulesStayShownAfterTheScreenIsRecreated() throws Exception {
        // The reply nests the circle and the admin list under data; the rule and the admin's login
        // name are the two strings asserted at the end.
        backend.answer("POST", "api/v1/quanzi/info", "{'status':200,'msg':'','data':{'quanzi':{'name':'备孕交流圈',"
                + "'rule':'请勿发布广告'},'admins':[{'loginname':'圈主小雨','avatar':''}]}}");
        QuanZiBean quanzi = new QuanZiBean();
        quanzi.set_id("q1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanZiXiangQingActivity.class);
        intent.putExtra(QuanZiBean.Intent_TAG, quanzi);
        // The show-type extra picks which page the details screen opens on, here the members page.
        intent.putExtra(QuanZiXiangQingActivity.EXTRA_SHOW_TYPE, "members");
        ActivityController<QuanZiXiangQingActivity> screen = Robolectric.buildActivity(QuanZiXiangQingActivity.class, intent).setup();
        backend.settle();

        // Recreating throws away the first views, so the asserts pass only if the rebuilt page
        // shows the data again after the second settle.
        screen.recreate();
        backend.settle();

        View root = screen.get().getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "请勿发布广告"));
        assertTrue(TestBackend.shows(root, "圈主小雨"));
    }
}
