/*
 * Covers the balance screens. MineAccountActivity reads the account sum from getuseraccount and
 * passes it in an intent to BalanceHoldAcitivity. There, withdraw fills the form, picks the first
 * card type from its list dialog and submits. The applies endpoint is answered in setUp for every
 * test, so the below-minimum test can show the request was never sent rather than failing for want
 * of a reply. A third test checks the sign AccountDetailedActivity puts on each bill amount.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Balance: the bill history of order/pay/history, and a withdrawal of the amount typed applied for with the bank card given. */
@RunWith(RobolectricTestRunner.class)
public class BalanceHoldAcitivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        backend.answer("POST", "api/v1/order/payaccount/applies", "{'status':200,'msg':'申请已提交'}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fills every field with fixed values, so only the amount differs between tests. The card-type
     * dialog must be opened by the click before its list can be tapped, and settle lets any submit
     * request complete before the caller inspects the backend.
     */
    private Activity withdraw(Intent intent, String amount) throws Exception {
        Activity activity = Robolectric.buildActivity(BalanceHoldAcitivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ed_balance_money)).setText(amount);
        ((EditText) activity.findViewById(R.id.ed_user_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.ed_card_name)).setText("李华");
        ((EditText) activity.findViewById(R.id.ed_card_number)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.sv_bank_name)).setText("工商银行");
        activity.findViewById(R.id.sv_card_type).performClick();
        // Position 0 of the card-type list is chosen, and the first test expects that choice to
        // send card_type=1.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        activity.findViewById(R.id.submit_apply).performClick();
        backend.settle();
        return activity;
    }

    @Test
    public void withdrawalIsAppliedForTheAmountTyped() throws Exception {
        backend.answer("GET", "api/v1/doctor/getuseraccount", "{'status':200,'msg':'','account':50}");
        Activity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        backend.settle();
        ((ListView) account.findViewById(R.id.lv_screen)).performItemClick(null, 0, 0);
        Intent form = shadowOf(account).getNextStartedActivity();
        // The account of 50 arrives as a double extra, and a delta of 0 demands an exact match.
        assertEquals(50.0, form.getDoubleExtra(BalanceHoldAcitivity.EXTRA_BALANCE_NUMBER, 0), 0);
        withdraw(form, "30");
        String body = backend.request("/order/payaccount/applies").body;
        // Matching apply_money=30& with its ampersand keeps a value such as 300 from passing.
        assertTrue(body, body.contains("apply_money=30&") && body.contains("card_type=1") && body.contains("card_no=6222000011112222"));
        assertTrue(ShadowToast.showedToast("申请已提交"));
    }

    @Test
    public void lessThanTenIsNotApplied() throws Exception {
        withdraw(new Intent(RuntimeEnvironment.getApplication(), BalanceHoldAcitivity.class)
                .putExtra(BalanceHoldAcitivity.EXTRA_BALANCE_NUMBER, 50.0), "9.5");
        assertTrue(ShadowToast.showedToast("提现金额不能少于10元哦~"));
        // A null recorded request shows that 9.5, below the 10 named in the toast, was stopped in
        // the app before any call went out.
        assertNull(backend.request("/order/payaccount/applies"));
    }

    @Test
    public void billsShowSignedAmounts() throws Exception {
        // Both bills carry the same money, 30, so only pay_type decides the sign: type 1 is
        // expected as +30 and type 2 as -30.
        backend.answer("POST", "api/v1/order/pay/history", "{'status':200,'msg':'','data':["
                + "{'pay_remark':'问诊退款','pay_money':'30','pay_type':1},{'pay_remark':'图文问诊','pay_money':'30','pay_type':2}]}");
        Activity activity = Robolectric.buildActivity(AccountDetailedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountDetailedActivity.class)).setup().get();
        backend.settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_main);
        assertEquals("+30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_deal_money)).getText().toString());
        assertEquals("-30", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_deal_money)).getText().toString());
    }
}
