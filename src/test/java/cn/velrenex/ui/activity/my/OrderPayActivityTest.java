/*
 * Opens the payment screen for order o1 with a chosen account balance, the way the question screen
 * opens it. It then checks the name and total shown, pays from the balance, and checks that
 * pay_order is sent with the order id. After paying, the order list must open and the payment
 * screen must finish. It also checks that the manifest lists ACCESS_WIFI_STATE.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying an order: the balance pays through pay_order (Alipay leaving a question's order unpaid: AskDoctorActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Order o1 costs 30 and is answered for every test before any screen opens.
        backend.answer("GET", "api/v1/order/info", "{'status':200,'msg':'','data':{'order_id':'o1','appoint_name':'图文问诊','order_price':30,'state':1}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The balance is spliced raw as the JSON number account, then the screen is opened for o1 and
     * settled.
     */
    private Activity open(String balance) throws Exception {
        backend.answer("GET", "api/v1/doctor/getuseraccount", "{'status':200,'msg':'','account':" + balance + "}");
        // as AskDoctorActivity opens the payment of a question's order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        intent.putExtra(OrderPayActivity.orderIdKey, "o1");
        Activity activity = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        backend.settle();
        return activity;
    }

    @Test
    public void balancePaysTheOrder() throws Exception {
        backend.answer("POST", "api/v1/user/pay_order", "{'status':200,'msg':''}");
        Activity activity = open("50");
        assertEquals("图文问诊", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
        // A balance of 50 covers the price of 30, so the amount shown as still due is 0.0.
        assertEquals("合计：0.0元", ((TextView) activity.findViewById(R.id.tv_price_final)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        backend.settle();
        // The pay_order body must name the order being paid.
        assertTrue(backend.request("/user/pay_order").body.contains("order_id=o1"));
        // After paying, the order list opens and the payment screen finishes.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Alipay reads the Wi-Fi address (NetworkUtil.getIpAddress), which a phone refuses when the manifest does not list it
        assertTrue(TestBackend.listsPermissions(RuntimeEnvironment.getApplication(), android.Manifest.permission.ACCESS_WIFI_STATE));
    }
}
