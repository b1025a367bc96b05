/*
 * Collects a balance withdrawal request. getBundleExtras stores the balance from the launch
 * extras, and initView shows it with the card-type choices and the last used phone number. A
 * submit click checks amount, phone, cardholder, card number, bank and card type in that order,
 * stopping at the first failure with a toast. submitApply then sends every field in one request.
 * On success the server message is shown and the screen finishes after the loading dialog closes;
 * on failure or error the dialog closes and the form stays as filled.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.SelectView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceHoldAcitivity extends BaseTSwipActivity {

    /**
     * Tags the submit request so onStop can cancel it by the same tag.
     */
    public static final String TAG = "BalanceHoldAcitivity";


    /**
     * Holds the amount to withdraw; submit parses this text for the minimum check and sends it
     * unchanged as apply_money.
     */
    @Bind(R.id.ed_balance_money)
    TextView ed_balance_money;

    @Bind(R.id.ed_user_phone)
    EditText ed_user_phone;

    @Bind(R.id.ed_card_name)
    EditText ed_card_name;

    @Bind(R.id.ed_card_number)
    EditText ed_card_number;

    @Bind(R.id.sv_bank_name)
    EditText sv_bank_name;//开户银行

    /**
     * Offers the two labels set in initView; submitApply maps the first label to card_type 1 and
     * any other text to 2.
     */
    @Bind(R.id.sv_card_type)
    SelectView sv_card_type;//银行卡类型

    /**
     * Stays 0 unless the launch extras carry EXTRA_BALANCE_NUMBER.
     */
    private double balanceNumber = 0;
    public static final String EXTRA_BALANCE_NUMBER = "balance_number";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_balance_layout;
    }

    @Override
    protected void onEventComming(HaoEvent e) {

    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // getDouble yields 0 when the key is absent, which initView then displays as 0.
        balanceNumber = savedInstanceState.getDouble(EXTRA_BALANCE_NUMBER);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        setTitleText("余额" + "提现");
        List<String> mSelectedList = new ArrayList<>();
        mSelectedList.add("储蓄卡");
        mSelectedList.add("信用卡");
        sv_card_type.setSelectList(mSelectedList, null);
        // Reads the phone saved under user_phone_last; an empty value leaves the field blank.
        String lastPhone = PrefsUtil.getString(context, "user_phone_last", "");
        if (!TextUtils.isEmpty(lastPhone)) {
            ed_user_phone.setText(lastPhone);
        }
        // Example: 25.5 is shown as "25.5" and 25 as "25.0" through string concatenation; 0 or a
        // negative balance is shown as "0".
        if (balanceNumber>0){
            ed_balance_money.setText(balanceNumber+"");
        }else {
            ed_balance_money.setText("0");
        }

    }

    @OnClick({R.id.submit_apply, R.id.help_ico})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.submit_apply:
                // Text that does not parse, such as an empty field, is treated like an amount
                // below 10 and gets the same toast; "9.99" is rejected and "10" passes.
                try {
                    double mDouble=Double.parseDouble(ed_balance_money.getText().toString());
                    if (mDouble<10){
                        showToast("提现金额不能少于10元哦~");
                        return;
                    }
                } catch (Exception e) {
                    showToast("提现金额不能少于10元哦~");
                    return;
                }
                // Only emptiness and length are checked, so any 11 characters pass.
                if (TextUtils.equals(ed_user_phone.getText().toString(), "") || ed_user_phone.getText().toString().length() != 11) {
                    showToast("手机号必须为11位,请填写正确的号码");
                    return;
                } else if (TextUtils.isEmpty(ed_card_name.getText().toString())) {
                    showToast("请输入持卡人");
                    return;
                } else if (TextUtils.isEmpty(ed_card_number.getText().toString())) {
                    showToast("请输入退款卡号");
                    return;
                } else if (TextUtils.isEmpty(sv_bank_name.getText().toString())) {
                    showToast("请输入银行名称");
                    return;
                }else if (TextUtils.isEmpty(sv_card_type.getSelectText())){
                    showToast("请输入卡种");
                    return;
                }
                submitApply();
                break;
            case R.id.help_ico:
                // Opens the withdrawal help page in the in-app web activity.
                startActivity(new Intent(this, BaseH5Activity.class).putExtra(BaseH5Activity.EXTRA_URL, "https://web.service.example/helper/tixian.html"));
                break;
        }
    }

    /**
     * 网络请求提交申请
     */
    private void submitApply() {
        // Connectivity is checked before showLoading, so no dialog is left open when offline.
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(context.getResources().getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("card_user", ed_card_name.getText().toString());
        // Example: picking the first label sends "1"; the second label, or anything else, sends
        // "2".
        param.put("card_type", TextUtils.equals(sv_card_type.getSelectText(), "储蓄卡") ? "1" : "2");
        param.put("card_no", ed_card_number.getText().toString());
        param.put("card_bank", sv_bank_name.getText().toString());
        param.put("user_mobile", ed_user_phone.getText().toString());
        param.put("apply_money", ed_balance_money.getText().toString());
        // uid comes from stored preferences and is sent as an empty string if none is stored.
        param.put("uid", UserPrefs2.getStringPref(context, "user_id", ""));
        RequestManager.request(BaseFeed.class, requestContext, UrlBuilder.build("api/v1/order/payaccount/applies"),
                param, TAG, new ResponseCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        BalanceHoldAcitivity.this.showToast(feed.msg);

                        // onSuccess never calls dismissLoading itself; runDelayed closes the
                        // dialog first and then finishes the activity.
                        BalanceHoldAcitivity.this.runDelayed(() -> {
                            finish();
                        });
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T feed) {
                        BalanceHoldAcitivity.this.dismissLoading();
                        BalanceHoldAcitivity.this.showToast(feed.msg);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors only close the dialog, with no toast, leaving the form as
                        // filled.
                        BalanceHoldAcitivity.this.dismissLoading();
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still tagged with TAG, so leaving the screen drops a pending
        // submission and its callbacks.
        RequestManager.cancel(requestContext, TAG);
    }

    /**
     * 加载对话框关闭后执行
     */
    private void runDelayed(Runnable runnable) {
        dismissLoadingAndRun(runnable);
    }
}
