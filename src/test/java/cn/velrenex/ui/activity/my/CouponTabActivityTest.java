/*
 * Tests CouponTabActivity. The user id is stored first, one coupons answer serves every tab, and
 * the first ViewPager page's list is read through its adapter. The recorded requests then show
 * that the tabs sent use_state 0 and 1 with the user id.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My coupons: each tab asks user/coupons for its use_state; a used-up or expired coupon says so in its name. */
@RunWith(RobolectricTestRunner.class)
public class CouponTabActivityTest {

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
    public void listsCouponsOfEachTab() throws Exception {
        UserPrefs2.putStringPref(RuntimeEnvironment.getApplication(), "user_id", "1001");
        // Every request to user/coupons gets this same reply whatever its use_state, so the first
        // tab's list holds both coupons.
        backend.answer("POST", "api/v1/user/coupons", "{'status':200,'msg':'','data':["
                + "{'id':'k1','coupon_name':'满100减20','coupon_price':20,'use_state':0,'end_date':'2025-12-31'},"
                + "{'id':'k2','coupon_name':'孕检券','coupon_price':50,'use_state':2}]}");
        Activity activity = Robolectric.buildActivity(CouponTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponTabActivity.class)).setup().get();
        backend.settle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // Page 1 of the pager must be titled 已失效.
        assertEquals("已失效", pager.getAdapter().getPageTitle(1).toString());
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.lv_diary);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("满100减20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        // k2 has use_state 2 and no end_date, and its name must gain the suffix (已过期). k1, with
        // use_state 0, keeps its plain name.
        assertEquals("孕检券(已过期)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
        String requests = backend.requests("").toString();
        // The joined text of all recorded requests must contain use_state 0 and 1 and user_id
        // 1001, so at least two tabs asked with the stored id.
        assertTrue(requests, requests.contains("use_state=0") && requests.contains("use_state=1") && requests.contains("user_id=1001"));
    }
}
