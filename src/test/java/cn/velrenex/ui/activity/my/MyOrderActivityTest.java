/*
 * Answers both order requests, opens MyOrderActivity as the payment screen opens it, and checks
 * each ViewPager page's first item name. It also checks the second tab's title and that the orders
 * request carries the stored user id.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** My orders: the orders of user/myappoints and the point exchanges of scoremarket/appoints, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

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
     * Lays out one page's list at 1080x1920 and returns the text of the first row that has a
     * tv_name, or null if none does. Scanning for that row skips the header row that has no name.
     */
    private String firstName(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_main);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) { // the exchanges list has an empty header row
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                return name.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void listsOrdersAndExchanges() throws Exception {
        // Stores user_id 1001 before the screen opens, so the orders request can send it.
        UserPrefs2.putStringPref(RuntimeEnvironment.getApplication(), "user_id", "1001");
        backend.answer("POST", "api/v1/user/myappoints", "{'status':200,'msg':'','data':[{'order_id':'o1','appoint_name':'图文问诊','order_price':30}]}");
        backend.answer("POST", "api/v1/user/scoremarket/appoints", "{'status':200,'msg':'','data':[{'order_id':'x1','appoint_name':'体温计','order_score':500}]}");
        // as OrderPayActivity opens it after a payment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.EXTRA_FROM, 0);
        Activity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        backend.settle();

        // Pages 0 and 1 are both read as pager children. Page 1 exists because a ViewPager keeps
        // the page next to the current one alive by default.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        assertEquals("兑换记录", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("图文问诊", firstName(pager.getChildAt(0)));
        // The orders request body must carry the stored user_id.
        assertTrue(backend.request("/user/myappoints").body.contains("user_id=1001"));
        assertEquals("体温计", firstName(pager.getChildAt(1)));
    }
}
