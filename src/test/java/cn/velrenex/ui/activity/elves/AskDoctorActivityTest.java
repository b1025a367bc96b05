/*
 * Walks a signed-in user from the elves home list through the doctor guide, the question form and
 * the pay screen. Each next screen is built from the intent the previous one started. setUp
 * registers over HTTPS every answer the path needs: the guide's button, the help product and its
 * SKU, an order confirmation with id o9, the order info, the account, and the Alipay app-pay
 * parameters. The test checks that the SKU id reaches order/confirm and that o9 is handed to the
 * pay screen. Choosing Alipay and submitting must end in a failure toast, with nothing started and
 * the pay screen still open.
 */
package cn.velrenex.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.my.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Asking a doctor: from the elves page the guide opens the question form, whose order goes to the pay screen, where Alipay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AskDoctorActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // The guide answer supplies the 提交问题 button text that the test later waits for and checks.
        backend = new TestBackend().withHttps()
                .answer("GET", "hybPush/elves/guideDoctor", "{'status':200,'data':[{'type':1,'user':{'avatar':''},'outputs':{'name':'小精灵','content':'有什么想问医生的？'},'action':[{'type':'button','text':'提交问题','target':27}]}]}")
                .answer("POST", "mall/goodses/help/info", "{'status':200,'data':{'firstfree':false,'productId':'p1','skuPay':{'skuId':'s1','name':'图文问诊','subTitle':'30元'}}}")
                .answer("POST", "mall/order/confirm", "{'status':200,'data':{'order_id':'o9'}}")
                .answer("GET", "api/v1/order/info", "{'status':200,'msg':'','data':{'order_id':'o9','appoint_name':'图文问诊','order_price':30,'state':1}}")
                .answer("GET", "api/v1/doctor/getuseraccount", "{'status':200,'msg':'','account':0}")
                .answer("POST", "pay/alipay/apppay", "{'status':200,'partner':'2088','out_trade_no':'o9','total_fee':'30.0','sign':'s'}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asserts the view lies inside the window before clicking, so a tap on a control a user could
     * not reach fails the test. The control is returned so a caller can tap and keep it in one
     * step, as with the question field.
     */
    private static View tap(View control) {
        assertTrue(TestBackend.inWindow(control));
        TestBackend.click(control);
        return control;
    }

    @Test
    public void questionFromTheGuideIsOrderedAndAlipayLeavesItUnpaid() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Activity elves = Robolectric.buildActivity(ElvesHomeActivity.class).setup().get();
        ListView pages = (ListView) elves.findViewById(R.id.lv_screen);
        // The second list row must be on screen. performItemClick passes position 1 and id 1 for
        // it.
        assertTrue(TestBackend.inWindow(pages.getChildAt(1)));
        pages.performItemClick(pages.getChildAt(1), 1, 1);
        Activity guide = TestBackend.open(shadowOf(elves).getNextStartedActivity()).get();
        TextView commitQuestion = (TextView) guide.findViewById(R.id.tv_commit_question);
        // The test waits until the button is shown and its translation is back to 0, so the tap
        // lands on the button at its final place.
        TestBackend.until(() -> commitQuestion.isShown() && commitQuestion.getTranslationY() == 0);
        assertEquals("提交问题", commitQuestion.getText().toString());
        tap(commitQuestion);

        Activity ask = TestBackend.open(shadowOf(guide).getNextStartedActivity()).get();
        backend.settle();
        // The label combines the SKU name and subtitle from the mall/goodses/help/info answer, so
        // this text proves that answer was applied.
        assertEquals("图文问诊(30元)", ((TextView) ask.findViewById(R.id.tv_first_free)).getText().toString());
        EditText question = (EditText) tap(ask.findViewById(R.id.et_content));
        question.setText("促排第十天卵泡不长怎么办？");
        tap(ask.findViewById(R.id.tv_commit));
        backend.settle();
        // skuId=s1 can only come from the skuPay block of the help answer, so the order is tied to
        // that product.
        assertTrue(backend.request("/order/confirm").body.contains("skuId=s1"));
        Intent pay = shadowOf(ask).getNextStartedActivity();
        // The order id o9 of the confirm answer is what the pay screen receives under orderIdKey.
        assertEquals("o9", pay.getStringExtra(OrderPayActivity.orderIdKey));

        Activity order = TestBackend.open(pay).get();
        backend.settle();
        tap(order.findViewById(R.id.fl_zhifubao));
        tap(order.findViewById(R.id.tv_submit));
        // The failure toast is polled for with until rather than awaited with one settle, since it
        // follows the payment attempt.
        TestBackend.until(() -> ShadowToast.showedToast("支付失败"));
        // out_trade_no=o9 shows the Alipay request was made for the same order.
        assertTrue(backend.request("/alipay/apppay").body.contains("out_trade_no=o9"));
        assertTrue(ShadowToast.showedToast("支付失败"));
        // With no next activity and the screen not finishing, a failed payment leaves the user on
        // the pay screen.
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }
}
