/*
 * Collects an amount and a payment channel, then starts a payment through one of four channel
 * paths. readArguments reads an optional fixed amount, a type and an advisory flag; with a fixed
 * amount the editable field is hidden and that amount is shown instead. Channel taps go through
 * selectPayType, which stores payMethod, and the submit tap validates the amount and dispatches on
 * payMethod. Alipay results come back through an Rx pipeline here, while WeChat success and YeePay
 * results arrive as events in onEventComming. Success paths can set a static AppConstants flag,
 * depending on type and advisory, and then finish the screen.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.dao.pay.PayResult;
import cn.velrenex.dao.pay.WeChatBean;
import cn.velrenex.dao.pay.ZhiFuBaoBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.anim.AnimUtil;
import cn.velrenex.util.pay.CmbPayHelper;
import cn.velrenex.util.pay.YeePayHelper;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddBankActivity extends BasePayTSwipActivity  {
    public static final String TAG = AddBankActivity.class.getSimpleName();
    /**
     * 充值页面实例，充值完成后由支付页关闭
     */
    private static AddBankActivity instance;

    /**
     * Returns the screen most recently passed through initView, or null if no screen has reached
     * it; the field is static, so it is shared by every instance.
     */
    public static AddBankActivity getInstance() {
        return instance;
    }

    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.zhifubao_select)
    ImageView zhifubao_select;
    @Bind(R.id.wechat_select)
    ImageView wechat_select;
    @Bind(R.id.bank_select)
    ImageView bank_select;
    @Bind(R.id.cmb_select)
    ImageView cmb_select;

    /**
     * Starts at 1, matching the Alipay check icon that initView highlights, so submitting without
     * tapping a channel pays by Alipay; values 2, 3 and 4 select WeChat, YeePay and CMB in
     * onViewClick's dispatch.
     */
    private int payMethod = 1;
    /**
     * cutMoney, when non-empty, fixes the amount; payType and advisory decide which success flag a
     * finished payment sets.
     */
    private String cutMoney;
    private String payType;
    private String advisory;
    @Override
    protected void readArguments(Bundle bundle) {
        cutMoney = bundle.getString("cutMoney");
        payType=bundle.getString("type");
        advisory=bundle.getString("advisory");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.open_bank_card_layout;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
    @Override
    protected void initView() {
        instance = this;
        setTitleText("充值金额");
        zhifubao_select.setBackgroundResource(R.drawable.daycheck_image_select);
        // A non-empty cutMoney switches to fixed-order mode: the title changes and the read-only
        // amount replaces the input, which submit then ignores.
        if (!TextUtils.isEmpty(cutMoney)) {
            setTitleText("支付订单");
            tv_money.setVisibility(View.VISIBLE);
            et_money.setVisibility(View.GONE);
            tv_money.setText(cutMoney);
        } else {
            tv_money.setVisibility(View.GONE);
            et_money.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected View getCustomTitleView() {
        return null;
    }
    @Override
    protected void onEventComming(HaoEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            // WeChat success always sets rechargeSuccess, regardless of advisory or payType.
            case "WeChatPay_success":
                AppConstants.rechargeSuccess = true;
                finish();
                break;
            case "YeePay_success":
                // Here advisory "ok" sets advisoryPaySuccess and null sets rechargeSuccess; any
                // other value sets neither flag, but the screen still closes.
                if ("ok".equals(advisory)) {
                    AppConstants.advisoryPaySuccess = true;
                } else if (advisory == null) {
                    AppConstants.rechargeSuccess = true;
                }
                finish();
                break;
            case "YeePay_fail":
                showToast("支付失败");
                finish();
                break;
        }
    }

    @OnClick({R.id.fl_alipay, R.id.fl_yeepay, R.id.fl_wechatpay, R.id.fl_cmbpay, R.id.tv_submit })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_alipay:
                selectPayType(1);
                break;
            case R.id.fl_wechatpay:
                selectPayType(2);
                break;
            case R.id.fl_yeepay:
                selectPayType(3);
                break;
            case R.id.fl_cmbpay:
                selectPayType(4);
                break;
            case R.id.tv_submit:
                // Any parse failure, such as empty or non-numeric input, falls back to 0, which
                // the minimum check below rejects; "0.05" parses but is also rejected, while "0.1"
                // passes.
                double pay_money = 0f;
                try {
                    if (TextUtils.isEmpty(cutMoney)) {
                        pay_money = Double.parseDouble(et_money.getText().toString().trim());
                    } else {
                        pay_money = Double.parseDouble(AppUtil.trimTrailingZeros(cutMoney));
                    }
                } catch (Exception e) {
                    pay_money = 0f;
                }
                if (pay_money < 0.1) {
                    showToast("最少需要充值0.1元");
                    return;
                }
                if (!AppUtil.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.no_net_connet));
                    return;
                }
                // The loading view is shown before dispatch; the Alipay and WeChat request
                // callbacks dismiss it themselves.
                showLoading();
                switch (payMethod) {
                    case 1:
                        payByAlipay(pay_money);
                        break;
                    case 2:
                        payByWeChat(pay_money);
                        break;
                    case 3:
                        // YeePay and CMB get the amount in the same unit the user entered; YeePay
                        // also gets payType, and its outcome returns later as an event.
                        YeePayHelper.pay(this, pay_money,payType);
                        break;
                    case 4:
                        CmbPayHelper.pay(this, pay_money);
                        break;
                }
                break;
        }
    }

    /**
     * All four icons are reset first so that only the chosen one shows as selected afterwards, and
     * that one is animated.
     */
    private void selectPayType(int payMethod) {
        this.payMethod = payMethod;
        zhifubao_select.setBackgroundResource(R.drawable.daycheck_image_normal);
        wechat_select.setBackgroundResource(R.drawable.daycheck_image_normal);
        bank_select.setBackgroundResource(R.drawable.daycheck_image_normal);
        cmb_select.setBackgroundResource(R.drawable.daycheck_image_normal);
        switch (payMethod) {
            case 1:
                zhifubao_select.setBackgroundResource(R.drawable.daycheck_image_select);
                AnimUtil.startAnim(zhifubao_select);
                break;
            case 2:
                wechat_select.setBackgroundResource(R.drawable.daycheck_image_select);
                AnimUtil.startAnim(wechat_select);
                break;
            case 3:
                bank_select.setBackgroundResource(R.drawable.daycheck_image_select);
                AnimUtil.startAnim(bank_select);
                break;
            case 4:
                cmb_select.setBackgroundResource(R.drawable.daycheck_image_select);
                AnimUtil.startAnim(cmb_select);
                break;
        }
    }


    private void payByAlipay(double pay_money) {
        // The amount goes to the server in the unit the user entered, as Java's double text, so
        // 0.1 is sent as "0.1"; payByWeChat instead sends whole cents.
        HashMap params = new HashMap();
        params.put("uid", UserPrefs2.getStringPref(this.context, "user_id", ""));
        params.put("pay_money", pay_money + "");
        RequestManager.request(ZhiFuBaoBean.class, this.requestContext, "https://mall.payhost.example/pay/alipay/apppay", params, "AddBankActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                ZhiFuBaoBean bean = (ZhiFuBaoBean) feed;
                // A null bean skips the launch but still dismisses the loading view.
                if (bean != null) {
                    LogUtil2.log("pay", bean.toString());
                    AddBankActivity.this.startAlipay(bean);
                }
                AddBankActivity.this.dismissLoading();
            }
            // A cached response is handled exactly like a fresh one, so Alipay is launched from
            // it.
            @Override
            public <T extends BaseFeed> void onCached(T feed) {
                ZhiFuBaoBean bean = (ZhiFuBaoBean) feed;
                if (bean != null) {
                    LogUtil2.log("pay", bean.toString());
                    AddBankActivity.this.startAlipay(bean);
                }
                AddBankActivity.this.dismissLoading();
            }
            @Override
            public void onError(VolleyError error) {
                AddBankActivity.this.dismissLoading();
                // Errors only dismiss the loading view and show a toast; payMethod and the typed
                // amount stay, so the user can tap submit again.
                AddBankActivity.this.showToast(AddBankActivity.this.context.getResources().getString(R.string.post_fail));
            }
        });
    }
    private void startAlipay(final ZhiFuBaoBean bean) {
        final String orderInfo = this.buildAlipayOrder(bean);
        // PayTask.pay blocks until the Alipay flow returns, so it runs on the io scheduler and its
        // result is observed on the main thread, where toasts and finish can run.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                this.startPay(subscriber);
            }
            public void startPay(Subscriber<? super String> subscriber) {
                PayTask payTask = new PayTask((Activity) AddBankActivity.this.context);
                String payResult = payTask.pay(orderInfo);
                subscriber.onNext(payResult);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String payResult) {
                this.handlePayResult(payResult);
            }
            public void handlePayResult(String payResult) {
                PayResult result = new PayResult(payResult);
                result.getResult();
                String resultStatus = result.getResultStatus();
                // Status "9000" takes the success branch: the toast is skipped when payType is
                // "0", advisory "ok" sets advisoryPaySuccess, and rechargeSuccess needs a null
                // advisory with payType "0" or "1". For example, payType "1" with no advisory
                // shows the toast and sets rechargeSuccess.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if(!"0".equals(payType)){
                        AddBankActivity.this.showToast("支付成功");
                    }
                    if("ok".equals(advisory)){
                        AppConstants.advisoryPaySuccess = true;
                    }
                    if(advisory==null&&!TextUtils.isEmpty(payType)&&(payType.equals("0")||payType.equals("1"))){
                        AppConstants.rechargeSuccess = true;
                    }
                    AddBankActivity.this.finish();
                } else {
                    String message = "支付失败";
                    // Status "8000" gets its own message and, like every non-success status,
                    // leaves the screen open.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        message = "支付结果确认中";
                    }
                    AddBankActivity.this.showToast(message);
                }
            }
        });
    }

    private void payByWeChat(double pay_money) {
        int total_fee = 0;
        try {
            // The amount becomes whole cents: new BigDecimal(0.1) is slightly above 0.1, times 100
            // gives about 10.0000000000000006, rounding mode 4 (half up) at two places gives
            // 10.00, and intValue yields 10. A failure leaves 0.
            total_fee = (new BigDecimal(pay_money)).multiply(new BigDecimal(100)).setScale(2, 4).intValue();
        } catch (Exception e) {
            total_fee = 0;
        }
        HashMap params = new HashMap();
        params.put("uid", CommonUserUtil.INSTANCE.getUserId());
        params.put("pay_money", total_fee + "");
        // WeChat also receives the device IP, and takes the user id from CommonUserUtil where
        // Alipay used the stored preference.
        params.put("ip", NetworkUtil.getIpAddress((Activity) this.context));
        RequestManager.request(WeChatBean.class, this.requestContext, "https://mall.payhost.example/pay/wxpay/app-unifiedorder", params, "AddBankActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                WeChatBean bean = (WeChatBean) feed;
                if (bean != null) {
                    LogUtil2.log("pay", bean.toString());
                    WeChatHelper.payWithWeChat(AddBankActivity.this.context, bean);
                }
                AddBankActivity.this.dismissLoading();
            }
            @Override
            public <T extends BaseFeed> void onCached(T feed) {
                WeChatBean bean = (WeChatBean) feed;
                if (bean != null) {
                    LogUtil2.log("pay", bean.toString());
                    WeChatHelper.payWithWeChat(AddBankActivity.this.context, bean);
                }
                AddBankActivity.this.dismissLoading();
            }
            @Override
            public void onError(VolleyError error) {
                AddBankActivity.this.dismissLoading();
                AddBankActivity.this.showToast(AddBankActivity.this.context.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * Builds the signed order string handed to the Alipay SDK.
     */
    public String buildAlipayOrder(ZhiFuBaoBean bean) {
        StringBuilder info = new StringBuilder();
        // Each field is written as key="value" and the pairs are joined with &; only the signature
        // is URL-encoded, in UTF-8.
        info.append("partner=\"").append(bean.getPartner()).append("\"");
        info.append("&seller_id=\"").append(bean.getSeller_id()).append("\"");
        info.append("&out_trade_no=\"").append(bean.getOut_trade_no()).append("\"");
        info.append("&subject=\"").append(bean.getSubject()).append("\"");
        info.append("&body=\"").append(bean.getBody()).append("\"");
        info.append("&total_fee=\"").append(bean.getTotal_fee()).append("\"");
        info.append("&notify_url=\"").append(bean.getNotify_url()).append("\"");
        info.append("&service=\"mobile.securitypay.pay\"");
        info.append("&payment_type=\"1\"");
        info.append("&_input_charset=\"utf-8\"");
        try {
            // UTF-8 is always supported by Java, so the catch is not expected to run; the closing
            // quote of the sign value is written by the next append.
            info.append("&sign=\"" + URLEncoder.encode(bean.getSign() , "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        info.append("\"&sign_type=\"RSA\"");
        return info.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged TAG; TAG is the simple class name "AddBankActivity", so this
        // matches the tag literal passed by both payment requests.
        RequestManager.cancel(requestContext, TAG);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
