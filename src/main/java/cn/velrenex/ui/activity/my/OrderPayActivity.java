/*
 * Shows one order's amount, lets the user deduct their account balance and pick one of four
 * payment channels, and then starts the payment. The order comes either as a Parcelable extra or,
 * when that is absent, is fetched by id; showOrderInfo then sets payPrice and payOrderId, which
 * every later step reads. When the balance is not yet known it is fetched and applied afterwards.
 * On submit, the code either settles through the pay_order endpoint when nothing is left to pay,
 * or requests channel data from the server and hands it to the matching SDK or web page. Every
 * successful path posts order_pay_success and closes the screen, and for all but one goods id it
 * first opens the order list.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.OrderBean;
import cn.velrenex.dao.pay.PayResult;
import cn.velrenex.dao.pay.WeChatBean;
import cn.velrenex.dao.pay.ZhiFuBaoBean;
import cn.velrenex.feed.MyYuYueFeed;
import cn.velrenex.feed.OrderFeed;
import cn.velrenex.feed.PayUrlFeed;
import cn.velrenex.feed.UserAccountFeed;
import cn.velrenex.ui.activity.web.YeePayWebActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.MessageUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.anim.AnimUtil;
import cn.velrenex.util.pay.CmbPayHelper;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderPayActivity extends BasePayTSwipActivity {
    /**
     * Used as the tag on every request made here, which lets onStop cancel all of them in one
     * call.
     */
    public static final String TAG = "OrderPayActivity";

    /**
     * These keys are public and non-final; callers put extras under them, and readExtras reads the
     * same keys.
     */
    public static String orderInfoKey = "order_info";
    public static String orderIdKey = "order_id";
    public static String fromTypeKey = "from_type";

    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_price_goods)
    TextView tv_price_goods;
    @Bind(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.iv_bankcard)
    ImageView iv_bankcard;
    @Bind(R.id.iv_cmb)
    ImageView iv_cmb;
    @Bind(R.id.fl_zhifubao)
    FrameLayout fl_zhifubao;
    @Bind(R.id.fl_weixin)
    FrameLayout fl_weixin;
    @Bind(R.id.fl_bankcard)
    FrameLayout fl_bankcard;
    @Bind(R.id.ll_balance)
    LinearLayout ll_balance;
    @Bind(R.id.iv_balance)
    ImageView iv_balance;
    @Bind(R.id.tv_price_order)
    TextView tv_price_order;
    @Bind(R.id.tv_price_balance)
    TextView tv_price_balance;
    @Bind(R.id.tv_price_final)
    TextView tv_price_final;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    private String orderId;
    /**
     * -1 means no channel is chosen yet. Submit refuses to pay through a channel until
     * selectPayType has set a value from 0 to 3.
     */
    private int payType = -1;
    private OrderBean order;
    /**
     * The amount to charge, rounded to two decimals in showOrderInfo. It is either the full order
     * price or, for status "37", the tail price.
     */
    private double payPrice;
    /**
     * The trade id sent to every channel. It is the order id, with "-2" appended in the status
     * "37" case.
     */
    private String payOrderId;
    /**
     * Set to true whenever a balance is known, and toggled by the balance row; it is ignored when
     * the order allows only channel 3.
     */
    private boolean useBalance = false;
    private int fromType = 0;
    private String objectId = "";
    private String objectType = "";
    /**
     * Assigned only in fetchOrderInfo. When the order arrives as an extra, goodsId stays null, so
     * the goods-id checks never match and the order list always opens.
     */
    private String goodsId;

    @Override
    protected void readExtras(Bundle extras) {
        // A missing order extra leaves order null, and initData then fetches it using orderId,
        // which defaults to "".
        orderId = extras.getString(orderIdKey, "");
        order = extras.getParcelable(orderInfoKey);
        fromType = extras.getInt(fromTypeKey, 0);
        objectId = extras.getString("object_id", "");
        objectType = extras.getString("object_type", "");
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Null events and events without a type are ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        String eventType = event.getEventType();
        switch (eventType) {
            // The results of these two channels arrive here as events, not through the request
            // callbacks below, so this is where those payments finish.
            case "WeChatPay_success":
            case "YeePay_success":
                // For this one goods id the order list is skipped; the success event is still
                // posted and the screen still closes.
                if(!TextUtils.equals(goodsId,"5c402dec0cf2b6e3671f8dc6")){
                    Bundle bundle = new Bundle();
                    bundle.putInt("myorder_from", fromType);
                    openActivity(MyOrderActivity.class, bundle);
                }
                EventBus.getDefault().post(new HaoEvent("order_pay_success"));
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        setToolbarTitle("选择支付方式");
        // An order passed in as an extra is shown directly; otherwise showOrderInfo runs later
        // from the fetch response.
        if (order == null) {
            fetchOrderInfo();
        } else {
            showOrderInfo();
        }
    }

    private void fetchOrderInfo() {
        if (!AppUtil.isNetworkAvailable(this)) {
            // The retry goes back through initData, so it refetches only while order is still
            // null.
            showNoNetwork(this::retryFetchOrder);
            return;
        }
        showLoading();
        String buildUrlString = UrlBuilder.build("api/v1/order/info");
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        RequestManager.get(MyYuYueFeed.class, buildUrlString, map, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                hideLoading();
                MyYuYueFeed feed = (MyYuYueFeed) response;
                // This is the only place goodsId is set; later success handlers compare it before
                // opening the order list.
                goodsId=feed.data.goods_id;
                order = new OrderBean(feed.data);
                showOrderInfo();
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean isInCache) {
                showError("获取订单信息失败..." + "\n点击重连试试?", this::retry);
                return true;
            }

            private void retry(View v) {
                retryFetchOrder(v);
            }
        });
    }

    /**
     * Re-enters initData rather than fetchOrderInfo, so an order that was obtained in the meantime
     * is shown instead of being fetched again.
     */
    private void retryFetchOrder(View v) {
        initData();
    }

    private void showOrderInfo() {
        tv_goods_name.setText(order.getGoods_name());
        // 尾款单支付阶段显示尾款金额
        String tipForPrice = order.getOrder_price() + "";
        payPrice = order.getOrder_price();
        payOrderId = order.getOrder_id();
        // For status "37" the tail price is charged, and the trade id changes, for example "A1"
        // becomes "A1-2", so the channels receive an id that differs from the first payment.
        if (TextUtils.equals(order.getStatus(), "37")) {
            payPrice = order.getOrder_tail_price();
            tipForPrice = order.getOrder_tail_price() + "";
            payOrderId = order.getOrder_id() + "-2";
        }

        // Rounds half up to cents. For example, 0.125, which is exact as a double, becomes 0.13.
        // tipForPrice keeps the unrounded value for the two price labels.
        payPrice = new BigDecimal(payPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        tv_price_goods.setText(tipForPrice);
        tv_price_order.setText(tipForPrice);
        // A negative user_money means the balance is unknown and is fetched; zero counts as known.
        // With a balance of 0 and a payPrice of 50, the deduction shows 0.0 and the total 50.0.
        if (order.getUser_money() >= 0) {
            useBalance = true;
            tv_balance.setText("(可用" + order.getUser_money() + "元)");
            iv_balance.setImageResource(R.drawable.icon_select_pay);
            updatePriceDisplay();
        } else {
            fetchUserBalance();
        }
        // When only channel 3 is allowed, the other rows and the balance row are hidden and
        // channel 3 is preselected. The balance is then ignored in both the totals and on submit,
        // even though useBalance may still be true.
        if (TextUtils.equals("1", order.getOnly_cmbpay())) {
            fl_zhifubao.setVisibility(View.GONE);
            fl_weixin.setVisibility(View.GONE);
            fl_bankcard.setVisibility(View.GONE);
            ll_balance.setVisibility(View.GONE);
            selectPayType(3);
        }
    }

    @OnClick({R.id.tv_submit, R.id.fl_zhifubao, R.id.fl_weixin, R.id.fl_bankcard, R.id.fl_cmb, R.id.ll_balance})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_zhifubao:
                // 选择支付宝支付
                selectPayType(0);
                break;
            case R.id.fl_cmb:
                selectPayType(3);
                break;
            case R.id.fl_weixin:
                selectPayType(1);
                // 选择微信支付
                break;
            case R.id.fl_bankcard:
                selectPayType(2);
                break;
            case R.id.ll_balance:
                // Toggling the balance changes only the icon and the totals; the chosen channel
                // stays as it was.
                useBalance = !useBalance;
                iv_balance.setImageResource(useBalance ? R.drawable.icon_select_pay : R.drawable.daycheck_image_normal);
                updatePriceDisplay();
                break;
            case R.id.tv_submit:
                // 提交订单支付
                // 检查选择了什么支付方式
                if (payPrice == 0) {
                    submitPay();
                    return;
                }
                // 如果使用余额
                if (useBalance && !TextUtils.equals("1", order.getOnly_cmbpay())) {
                    if (order.getUser_money() >= payPrice) {
                        submitPay();
                    } else {
                        // Refreshes the same deduction and total that updatePriceDisplay shows, so
                        // the labels match the amount that is about to be charged.
                        tv_price_balance.setText("- ¥ " + order.getUser_money());
                        double final_price = new BigDecimal(payPrice).subtract(new BigDecimal(order.getUser_money())).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
                        tv_price_final.setText("合计：" + final_price + "元");
                        if (payType == -1) {
                            showToast("请选择支付方式");
                            return;
                        }
                        payWithSelectedType(final_price);
                    }
                } else {
                    if (payType == -1) {
                        showToast("请选择支付方式");
                        return;
                    }
                    payWithSelectedType(payPrice);
                }
                break;
        }
    }

    /**
     * There are three outcomes. If the balance covers the price, it deducts the full price and
     * shows a total of 0.0. For a partial balance, for example 100 minus 30.5, it shows 69.5. With
     * the balance unused or not allowed, it shows a deduction of 0.0 and the full price.
     */
    private void updatePriceDisplay() {
        if (useBalance && !TextUtils.equals("1", order.getOnly_cmbpay())) {
            if (order.getUser_money() >= payPrice) {
                tv_price_balance.setText("- ¥ " + payPrice);
                tv_price_final.setText("合计：0.0元");
            } else {
                tv_price_balance.setText("- ¥ " + order.getUser_money());
                double final_price = new BigDecimal(payPrice).subtract(new BigDecimal(order.getUser_money())).setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                tv_price_final.setText("合计：" + final_price + "元");
            }
        } else {
            tv_price_balance.setText("- ¥ 0.0");
            tv_price_final.setText("合计：" + payPrice + "元");
        }
    }

    /**
     * Choosing the already selected channel returns at once, which avoids replaying the pulse.
     * Otherwise all four icons are reset before the chosen one is marked, so at most one is shown
     * as selected.
     */
    private void selectPayType(int type) {
        if (payType == type) return;
        iv_zhifubao.setImageResource(R.drawable.daycheck_image_normal);
        iv_weixin.setImageResource(R.drawable.daycheck_image_normal);
        iv_bankcard.setImageResource(R.drawable.daycheck_image_normal);
        iv_cmb.setImageResource(R.drawable.daycheck_image_normal);
        switch (type) {
            case 0://支付宝
                payType = type;
                iv_zhifubao.setImageResource(R.drawable.icon_select_pay);
                AnimUtil.pulse(iv_zhifubao);
                break;
            case 1://微信
                payType = type;
                iv_weixin.setImageResource(R.drawable.icon_select_pay);
                AnimUtil.pulse(iv_weixin);
                break;
            case 2:
                payType = type;
                iv_bankcard.setImageResource(R.drawable.icon_select_pay);
                AnimUtil.pulse(iv_bankcard);
                break;
            case 3:
                payType = type;
                iv_cmb.setImageResource(R.drawable.icon_select_pay);
                AnimUtil.pulse(iv_cmb);
                break;
        }
    }

    /**
     * On success, the balance is written into order, so later getUser_money reads in the totals
     * and on submit see it, and the deduction is switched on by default.
     */
    private void fetchUserBalance() {
        if (!AppUtil.isNetworkAvailable(this)) {
            showNoNetwork(this::retryFetchBalance);
            return;
        }
        showLoading();
        String buildUrl = UrlBuilder.build("api/v1/doctor/getuseraccount");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.get(UserAccountFeed.class, buildUrl, map, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                hideLoading();
                UserAccountFeed feed = (UserAccountFeed) response;
                order.setUser_money(feed.getAccount());
                useBalance = true;
                tv_balance.setText("(可用" + order.getUser_money() + "元)");
                iv_balance.setImageResource(R.drawable.icon_select_pay);
                updatePriceDisplay();
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean isInCache) {
                showError("连接失败咯...\n点击重连试试?", this::retry);
                return true;
            }

            private void retry(View view) {
                fetchUserBalance();
            }
        });
    }

    private void retryFetchBalance(View v) {
        fetchUserBalance();
    }

    /**
     * Settles the order on the server without a third-party channel. Note that it sends
     * order.getOrder_id(), not payOrderId, so the "-2" suffix is not included here.
     */
    private void submitPay() {
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showProgress();
        // The tracking label "hybpay" marks this path apart from the four channel labels in
        // payWithSelectedType.
        StatisticsUtil.track(context, "immediate_pay", "click", objectId, objectType, "", "hybpay");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        map.put("order_id", order.getOrder_id());
        String buildUrl = UrlBuilder.build("api/v1/user/pay_order");
        RequestManager.post(OrderFeed.class, appContext, buildUrl, map, TAG, 30000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                OrderFeed orderFeed = (OrderFeed) response;
                // When the server message is empty, a default toast text is shown instead.
                if (TextUtils.isEmpty(orderFeed.msg)) {
                    showToast("支付成功");
                } else {
                    showToast(orderFeed.msg);
                }
                if(!TextUtils.equals(goodsId,"5c402dec0cf2b6e3671f8dc6")) {
                Bundle bundle = new Bundle();
                bundle.putInt("myorder_from", fromType);
                openActivity(MyOrderActivity.class, bundle);
                }
                EventBus.getDefault().post(new HaoEvent("order_pay_success"));
                postAction(this::finishAfterSuccess);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Failure and network error also open the order list and close the screen, and
                // unlike success they do so without the goods-id exception.
                OrderFeed orderFeed = (OrderFeed) response;
                if (TextUtils.isEmpty(orderFeed.msg)) {
                    showToast("支付失败");
                } else {
                    showToast(orderFeed.msg);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("myorder_from", fromType);
                openActivity(MyOrderActivity.class, bundle);
                EventBus.getDefault().post(new HaoEvent("order_pay_success"));
                postAction(this::finishAfterFailure);
            }

            @Override
            public void onError(VolleyError msg) {
                showToast("支付失败");
                Bundle bundle = new Bundle();
                bundle.putInt("myorder_from", fromType);
                openActivity(MyOrderActivity.class, bundle);
                EventBus.getDefault().post(new HaoEvent("order_pay_success"));
                postAction(this::finishAfterError);
            }

            private void finishAfterError() {
                finish();
            }

            private void finishAfterSuccess() {
                finish();
            }

            private void finishAfterFailure() {
                finish();
            }
        });
    }

    /**
     * Shows the progress indicator before dispatching; the first three channel methods dismiss it
     * in their callbacks. Each branch records its own tracking label after starting the payment.
     */
    private void payWithSelectedType(double price) {
        showProgress();
        switch (payType) {
            case 0:
                payByAlipay(price);
                StatisticsUtil.track(context, "immediate_pay", "click", objectId, objectType, "", "alipay");
                break;
            case 1:
                payByWeChat(price);
                StatisticsUtil.track(context, "immediate_pay", "click", objectId, objectType, "", "wechatpay");
                break;
            case 2:
                payByYeePay(price);
                StatisticsUtil.track(context, "immediate_pay", "click", objectId, objectType, "", "yeepay");
                break;
            case 3:
                // Channel 3 is handed straight to CmbPayHelper with this activity, the price and
                // payOrderId, with no server request made here.
                CmbPayHelper.pay(this, price, payOrderId);
                StatisticsUtil.track(context, "immediate_pay", "click", objectId, objectType, "", "cmbpay");
                break;
        }
    }

    /**
     * 易宝支付
     */
    private void payByYeePay(double price) {
        // 网络不可用
        if (!AppUtil.isNetworkAvailable(this)) {
            MessageUtil.showShortToast(this, getResources().getString(R.string.no_net_connet));
            dismissProgress();
            return;
        }
        showProgress();
        // Converts the price to cents, for example 69.5 becomes 6950. If the conversion throws,
        // the exception text is shown as a toast and the amount stays 0.
        int cmmount = 0;
        try {
            cmmount = new BigDecimal(price).multiply(new BigDecimal(100))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            showToast(e.toString());
        }
        Map<String, String> map = new HashMap<>();
        map.put("access_token", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("amount", cmmount + "");
        // The callback address and orderid both come from payOrderId, so the tail-payment suffix
        // reaches this channel.
        map.put("pay_callback", ApiEndpoints.buildPayUrl(payOrderId));//消息发送地址
        map.put("type", "1");
        map.put("terminalid", AppUtil.getMacAddress(context));
        map.put("uid", CommonUserUtil.INSTANCE.getUserId());
        map.put("userip", NetworkUtil.getIpAddress((Activity) context));
        map.put("orderid", payOrderId);

        RequestManager.post(PayUrlFeed.class, appContext, "https://shop.example/pay/yeepay/apppay", map, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissProgress();
                PayUrlFeed payUrlFeed = (PayUrlFeed) response;
                // Code 0 opens the returned pay URL in YeePayWebActivity; completion is not
                // handled here but in onEventComming, through YeePay_success. Any other code shows
                // the server message.
                if (payUrlFeed != null) {
                    if (payUrlFeed.code == 0) {
                        String payurl = payUrlFeed.payurl;
                        Intent intent = new Intent(context, YeePayWebActivity.class);
                        intent.putExtra("payurl", payurl);
                        intent.putExtra("type", "2");
                        intent.putExtra("advisory", "");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(context, payUrlFeed.msg);
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissProgress();
                PayUrlFeed payUrlFeed = (PayUrlFeed) response;
                if (payUrlFeed != null) {
                    if (payUrlFeed.code == 0) {
                        String payurl = payUrlFeed.payurl;
                        Intent intent = new Intent(context, YeePayWebActivity.class);
                        intent.putExtra("payurl", payurl);
                        intent.putExtra("type", 2);
                        intent.putExtra("advisory", "");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(context, payUrlFeed.msg);
                    }
                }
            }

            @Override
            public void onError(VolleyError msg) {
                dismissProgress();
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    private void payByWeChat(double price) {
        // The amount is sent in cents, like payByYeePay. If the conversion throws, the error is
        // swallowed and pay_money is sent as "0".
        int cmmount = 0;
        try {
            cmmount = new BigDecimal(price).multiply(new BigDecimal(100))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
        }
        Map<String, String> map = new HashMap<>();

        map.put("uid", CommonUserUtil.INSTANCE.getUserId());
        map.put("pay_money", cmmount + "");
        map.put("ip", NetworkUtil.getIpAddress((Activity) context));
        map.put("pay_callback", ApiEndpoints.buildPayUrl(payOrderId));//消息发送地址
        map.put("out_trade_no", payOrderId);

        RequestManager.post(WeChatBean.class, appContext, "https://shop.example/pay/wxpay/app-unifiedorder", map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The server-prepared bean is passed to WeChatHelper; the outcome comes back later
                // as a WeChatPay_success event.
                WeChatBean wechatBean = (WeChatBean) response;
                if (wechatBean != null) {
                    WeChatHelper.payWithWeChat(context, wechatBean);
                }
                dismissProgress();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A failure callback that still carries a bean starts the payment the same way as
                // success.
                WeChatBean wechatBean = (WeChatBean) response;
                if (wechatBean != null) {
                    WeChatHelper.payWithWeChat(context, wechatBean);
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError msg) {
                dismissProgress();
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    private void payByAlipay(double price) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", CommonUserUtil.INSTANCE.getUserId());
        // Unlike the other two channels, the amount is sent as the decimal price string, for
        // example "69.5", not converted to cents.
        map.put("pay_money", price + "");
        map.put("pay_callback", ApiEndpoints.buildPayUrl(payOrderId));//消息发送地址
        map.put("out_trade_no", payOrderId);

        RequestManager.post(ZhiFuBaoBean.class, appContext, "https://shop.example/pay/alipay/apppay", map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                ZhiFuBaoBean alipayBean = (ZhiFuBaoBean) response;
                if (alipayBean != null) {
                    startAlipaySdk(alipayBean);
                }
                dismissProgress();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // As with the WeChat path, a failure callback that still carries a bean starts the
                // payment.
                ZhiFuBaoBean alipayBean = (ZhiFuBaoBean) response;
                if (alipayBean != null) {
                    startAlipaySdk(alipayBean);
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError msg) {
                dismissProgress();
                showToast(resources.getString(R.string.post_fail));
            }
        });
    }

    private void startAlipaySdk(ZhiFuBaoBean alipayBean) {
        // PayTask.pay blocks until the user finishes, so it runs on the io scheduler; the result
        // is observed on the main thread so it can update the UI and finish the activity.
        final String payInfo = buildAlipayParams(alipayBean);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                // 支付结果在result中
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    showToast("支付成功");
                    if(!TextUtils.equals(goodsId,"5c402dec0cf2b6e3671f8dc6")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("myorder_from", fromType);
                    openActivity(MyOrderActivity.class, bundle);
                    }
                    EventBus.getDefault().post(new HaoEvent("order_pay_success"));
                    finish();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    showToast("支付结果确认中");
                } else {
                    showToast("支付失败");
                }
            }
        });
    }

    //构造支付订单参数信息
    public String buildAlipayParams(ZhiFuBaoBean alipayBean) {
        // Builds the order string as key="value" pairs joined by "&". The server-supplied fields
        // are inserted as they are, and only the signature is URL-encoded.
        String res = "";
        String param = "partner=\"" + alipayBean.getPartner() + "\"";
        param += "&seller_id=\"" + alipayBean.getSeller_id() + "\"";
        param += "&out_trade_no=\"" + alipayBean.getOut_trade_no() + "\"";
        param += "&subject=\"" + alipayBean.getSubject() + "\"";
        param += "&body=\"" + alipayBean.getBody() + "\"";
        param += "&total_fee=\"" + alipayBean.getTotal_fee() + "\"";
        param += "&notify_url=\"" + alipayBean.getNotify_url() + "\"";
        param += "&service=\"mobile.securitypay.pay\"";
        param += "&payment_type=\"1\"";
        param += "&_input_charset=\"utf-8\"";
        try {
            param += "&sign=\"" + URLEncoder.encode(alipayBean.getSign(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param += "\"&sign_type=\"RSA\"";
        String info = param + res;
        return info;
    }

    @Override
    protected View getMainView() {
        return ll_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request started here, since all of them use TAG.
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
