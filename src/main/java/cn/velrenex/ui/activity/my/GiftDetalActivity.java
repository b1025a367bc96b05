/*
 * Shows one gift's details and lets the user start redeeming it. readArguments takes the gift id,
 * and then initViews builds the points-shortfall dialog and calls loadGiftDetail. loadGiftDetail
 * fetches the gift and its exchange records and passes them to bindGiftInfo, which fills the
 * banner, the texts and the exchange button. A tap on the button opens the exchange list if the
 * gift is sold out; otherwise it checks the user's score against ex_score and opens either the
 * order confirmation or the dialog. needMoreScore keeps a failed check until onResume clears it,
 * and isExchanged is set only by bindGiftInfo.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.ExchangeBean;
import cn.velrenex.dao.GiftBean;
import cn.velrenex.feed.DailyDetailFeed;
import cn.velrenex.feed.UserInfoFeed;
import cn.velrenex.ui.activity.home.GoodsExchageListActivity;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserScoreUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.dialog.ExchangeFailDialog;
import cn.velrenex.widget.viewpager.FrescoImageLoader;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftDetalActivity extends BaseTSwipActivity {
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.top_banner)
    Banner top_banner;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.tv_exchange)
    TextView tv_exchange;

    /**
     * Set by bindGiftInfo from is_ex; when true, the exchange button opens the exchange records
     * instead of starting a redemption.
     */
    private boolean isExchanged = false;//是否已兑完
    /**
     * Set to true after the score check fails and cleared in onResume. Until then later taps show
     * the dialog without refetching the score.
     */
    private boolean needMoreScore = false;//是否需要更多积分

    /**
     * Stays null until a load succeeds; onRestart reloads while it is still null, and the score
     * check stops without it.
     */
    private GiftBean gift;
    private String giftId;//礼品的id

    /**
     * Replaced by feed.exchange_list on each successful load, and serialized to JSON for
     * GoodsExchageListActivity.
     */
    private List<ExchangeBean> exchangeList = new ArrayList<>();//兑换记录
    private ExchangeFailDialog exchangeDialog;

    public static final String TAG = "GiftDetalActivity";
    /**
     * Extra key that GiftCenterActivity uses when it starts this screen.
     */
    public static String giftIdKey = "gift_id";

    @Override
    protected void readArguments(Bundle balde) {
        giftId = balde.getString(giftIdKey);

    }

    @Override
    protected void initViews() {
        setTitleText("商品详情");

        //积分不足,兑换失败
        exchangeDialog = new ExchangeFailDialog(mContext) {
            @Override
            public void onConfirm() {
                GiftDetalActivity.this.startActivity(new Intent(mContext, ScoreTaskActivity.class));
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        };

        // loadGiftDetail only starts the request and the response arrives later, so the image
        // loader below is set before bindGiftInfo hands images to the banner.
        loadGiftDetail();

        top_banner.setImageLoader(new FrescoImageLoader());
    }


    @OnClick({R.id.tv_exchange})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                if (isExchanged) {//查看兑换列表
                    // A sold-out gift opens the exchange list when records exist, and otherwise
                    // only shows a toast.
                    if (!AppUtil.isEmpty(exchangeList)) {
                        Intent intent = new Intent(mContext, GoodsExchageListActivity.class);
                        intent.putExtra("goods_detail", JsonUtil.toJson(exchangeList));
                        mContext.startActivity(intent);
                    } else {
                        showToast("该礼品已兑完～");
                    }
                } else { //没有兑换过 去兑换
                    // A shortfall already found shows the dialog straight away, with no network
                    // call.
                    if (needMoreScore) {//积分不足
                        exchangeDialog.show();
                    } else {//获取用户信息 判断积分是否足够
                        UserScoreUtil.getInstance().requestUserInfo(mActivity, new ResponseListener(mActivity) {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T response) {
                                UserInfoFeed feed = (UserInfoFeed) response;
                                // Missing user data, or a gift that has not loaded yet, stops here
                                // with a toast.
                                if (null == feed.data || null == gift) {//取数错误
                                    GiftDetalActivity.this.showToast("获取信息失败");
                                    return;
                                }
                                // An equal score is enough, e.g. score2 300 against ex_score 300
                                // proceeds, while 299 shows the dialog; pre_price is not part of
                                // this check.
                                if (feed.data.score2 >= gift.getEx_score()) {//积分足够 订单页
                                    Intent intent = new Intent(GiftDetalActivity.this.mContext, GiftOrderConfirmActivity.class);
                                    intent.putExtra(GiftOrderConfirmActivity.GIFT_ID, gift.get_id());
                                    intent.putExtra(GiftOrderConfirmActivity.SKU_ID, gift.getGoodssku_id());
                                    GiftDetalActivity.this.startActivity(intent);
                                } else {//积分不足
                                    needMoreScore = true;
                                    exchangeDialog.show();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }


    private void bindGiftInfo() {
        // An empty name or description leaves the layout's existing text in place.
        if (!TextUtils.isEmpty(gift.getName())) {
            tv_name.setText(gift.getName());
        }
        // Same price format as the grid, e.g. "500+¥9" when pre_price is 9.
        String price = "" + gift.getEx_score();
        if (gift.getPre_price() > 0) {
            price = price + "+¥" + gift.getPre_price();
        }
        tv_price.setText(price);
        if (!TextUtils.isEmpty(gift.getDesc())) {
            tv_info.setText(gift.getDesc());
        }
        tv_number.setText(gift.getLeft_count() + "");
        // An is_ex of 1 keeps the button for redeeming; any other value sets isExchanged, greys
        // the button and relabels it to open the exchange list.
        if (gift.getIs_ex() == 1) {
            tv_exchange.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            isExchanged = false;
        } else {
            tv_exchange.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_exchange.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cal_font_c));
            tv_exchange.setText("已兑完，点击查看兑换列表");
            isExchanged = true;
        }

        // Copies the image array into a list for the banner, which then starts with a 3000 ms
        // delay between slides.
        if (AppUtil.isNotEmpty(gift.getImgs())) {
            if (gift.getImgs() != null && gift.getImgs().length > 0) {
                List<String> list = new ArrayList<>();
                for (String img : gift.getImgs()) {
                    list.add(img);
                }
                top_banner.setImages(list);
                top_banner.start();
                top_banner.setDelayTime(3000);
            }
        }
    }

    /**
     * 加载礼品信息
     */
    private void loadGiftDetail() {
        // Without a network, a no-network state with a retry action is shown and no request is
        // made.
        if (!AppUtil.isNetworkAvailable(mContext)) {//无网
            showNoNetState(view -> retryLoad(view));
            return;
        }

        showLoadingState();

        String req_url = ApiEndpoints.buildApiUrl("/goods/gift/desc_new");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(mContext, "user_accesstoken", ""));
        params.put("gift_id", giftId);

        RequestManager.request(DailyDetailFeed.class, mActivity, req_url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                //加载成功
                GiftDetalActivity.this.showContentState();
                DailyDetailFeed feed = (DailyDetailFeed) response;

                // Null data shows the server's message and leaves the views unfilled, with gift
                // still null.
                if (null == feed.data) {
                    //取数错误
                    ToastUtil.show(GiftDetalActivity.this.mContext, feed.msg);
                    return;
                }

                // Both fields are stored before binding, because bindGiftInfo and the button
                // handler read them.
                gift = feed.data;
                exchangeList = feed.exchange_list;

                bindGiftInfo();
            }

            /**
             * 取数错误
             */
            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // Both a failure response and a network error show the same error state, whose
                // retry calls loadGiftDetail again.
                GiftDetalActivity.this.showErrorState("获取商品信息失败...点击刷新试试?", view -> retryLoad(view));
            }

            /**
             * 请求失败
             */
            @Override
            public void onError(VolleyError error) {
                GiftDetalActivity.this.showErrorState("获取商品信息失败...点击刷新试试?", view -> retryLoad(view));
            }
        });
    }

    private void retryLoad(View view) {
        loadGiftDetail();
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(mActivity, TAG);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen reloads only if no gift was ever loaded.
        if (null == gift) {
            loadGiftDetail();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clearing the flag lets the next tap fetch the score again, e.g. after the user earned
        // points in ScoreTaskActivity.
        needMoreScore = false;

        // The banner auto-plays only while the screen is resumed; onPause stops it.
        if (null != top_banner) {
            top_banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (null != top_banner) {
            top_banner.stopAutoPlay();
        }
    }

    @Override
    protected View getStateContainer() {
        // fl_main hosts the loading, error and no-network states shown by loadGiftDetail.
        return fl_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    private void showContentState() {
        // Leaving the loading state only hides the loading view, which reveals the content.
        hideLoadingState();
    }
}
