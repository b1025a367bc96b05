/*
 * Shows one goods detail page built from eleven fragments stacked in ll_main, each shown or hidden
 * according to what the server returns for the current goodsId. initViewsAndEvents adds the
 * fragments and calls loadData(0); loadData posts goods_id to goods/detail, and a successful reply
 * is passed to bindGoods, which fills and toggles each fragment, wires the share button and the
 * submit button, and scrolls back to the top. loadingMode records which mode has a request in
 * flight, so that after onStop cancels it, onRestart can issue it again. A GoodsBean posted on the
 * event bus swaps goodsId and reloads in refresh mode.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.feed.GoodsInfoFeed;
import cn.velrenex.ui.fragment.advisory.GoodsDescribeFragment;
import cn.velrenex.ui.fragment.advisory.GoodsDoctorStyleFragment;
import cn.velrenex.ui.fragment.advisory.GoodsEvaluateFragment;
import cn.velrenex.ui.fragment.advisory.GoodsHeadDoctorFragment;
import cn.velrenex.ui.fragment.advisory.GoodsHeadImageFragment;
import cn.velrenex.ui.fragment.advisory.GoodsKnowFragment;
import cn.velrenex.ui.fragment.advisory.GoodsPeopleFragment;
import cn.velrenex.ui.fragment.advisory.GoodsServicesFragment;
import cn.velrenex.ui.fragment.advisory.GoodsSkuFragment;
import cn.velrenex.ui.fragment.advisory.GoodsSupplierFragment;
import cn.velrenex.ui.fragment.advisory.GoodsTitleFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsActivity extends BaseTSwipActivity {
    /**
     * Also the request tag, so onStop cancels only this page's requests.
     */
    public static final String TAG = "GoodsActivity";
    public static final String GOODS_ID_KEY = "goods_id";
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.v_loading)
    View v_loading;
    @Bind(R.id.sv_main)
    ScrollView sv_main;

    private GoodsHeadDoctorFragment headDoctorFragment;
    private GoodsHeadImageFragment headImageFragment;
    private GoodsTitleFragment titleFragment;
    private GoodsSkuFragment skuFragment;
    private GoodsSupplierFragment supplierFragment;
    private GoodsDoctorStyleFragment doctorStyleFragment;
    private GoodsServicesFragment servicesFragment;
    private GoodsDescribeFragment describeFragment;
    private GoodsPeopleFragment peopleFragment;
    private GoodsKnowFragment knowFragment;
    private GoodsEvaluateFragment evaluateFragment;

    /**
     * Sent as goods_id and passed to tracking and evaluations; stays empty if the launch bundle
     * lacks the key.
     */
    private String goodsId = "";
    /**
     * Set in onDestroy so that late network callbacks do not run fragment transactions on a dead
     * activity.
     */
    private boolean destroyed = false;
    private LoadingDialog loadingDialog;
    private ShareDialog shareDialog;
    /**
     * The three share values are filled by bindGoods; createShareAction overwrites empty ones with
     * defaults, and those defaults persist into later shares.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    private String shareImage = "";
    // Mode of the request in flight, or -1 when none is pending.
    private int loadingMode = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.acitivity_base_goods;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        goodsId = bundle.getString(GOODS_ID_KEY, "");
        // Built from the launch id and the stored user id (empty if none); updateGoods rebuilds
        // it for the new goods id.
        shareUrl = "https://mall.shop.example/hmall/v3/goodses/" + goodsId + "?sale=" + UserPrefs2.getStringPref(this, "user_id", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoods(GoodsBean event) {
        this.goodsId = event.getId();
        shareUrl = "https://mall.shop.example/hmall/v3/goodses/" + goodsId + "?sale=" + UserPrefs2.getStringPref(this, "user_id", "");
        // Mode 1 keeps the current content visible and shows a progress dialog instead of the full
        // loading view.
        loadData(1);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this activity on the event bus, which updateGoods depends on.
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent baseEvent) {
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleText("详情");
        // Fragments added to the same LinearLayout container stack in add order, so this sequence
        // fixes the top-to-bottom layout of the page.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        headDoctorFragment = GoodsHeadDoctorFragment.newInstance();
        ft.add(R.id.ll_main, headDoctorFragment);
        headImageFragment = GoodsHeadImageFragment.newInstance();
        ft.add(R.id.ll_main, headImageFragment);
        titleFragment = GoodsTitleFragment.newInstance();
        ft.add(R.id.ll_main, titleFragment);
        skuFragment = GoodsSkuFragment.newInstance();
        ft.add(R.id.ll_main, skuFragment);
        supplierFragment = GoodsSupplierFragment.newInstance();
        ft.add(R.id.ll_main, supplierFragment);
        doctorStyleFragment = GoodsDoctorStyleFragment.newInstance();
        ft.add(R.id.ll_main, doctorStyleFragment);
        servicesFragment = GoodsServicesFragment.newInstance();
        ft.add(R.id.ll_main, servicesFragment);
        describeFragment = GoodsDescribeFragment.newInstance();
        ft.add(R.id.ll_main, describeFragment);
        peopleFragment = GoodsPeopleFragment.newInstance();
        ft.add(R.id.ll_main, peopleFragment);
        knowFragment = GoodsKnowFragment.newInstance();
        ft.add(R.id.ll_main, knowFragment);
        evaluateFragment = GoodsEvaluateFragment.newInstance();
        ft.add(R.id.ll_main, evaluateFragment);
        // supplierFragment is not in this list, so it stays visible until bindGoods hides it or
        // fills it.
        ft.hide(headDoctorFragment);
        ft.hide(headImageFragment);
        ft.hide(titleFragment);
        ft.hide(skuFragment);
        ft.hide(doctorStyleFragment);
        ft.hide(servicesFragment);
        ft.hide(describeFragment);
        ft.hide(peopleFragment);
        ft.hide(knowFragment);
        ft.hide(evaluateFragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
        // The first load uses mode 0, which covers the page with the loading view until the reply
        // arrives.
        loadData(0);
        StatisticsUtil.track(mContext, "product_detail", "view", goodsId, "product", "");
    }

    /**
     * Loads the goods detail; mode 0 is the first load with the loading view,
     * mode 1 is a refresh with a progress dialog.
     */
    private void loadData(int mode) {
        switch (mode) {
            case 0:
                // With no network, mode 0 shows an error view whose click retries the same mode,
                // and returns before loadingMode is set, so onRestart will not retry it.
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    showNetError(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadData(0);
                        }
                    });
                    return;
                }
                v_loading.setVisibility(View.VISIBLE);
                showLoading();
                break;
            case 1:
                // With no network, a refresh only shows a toast and keeps the content already on
                // screen.
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    showToast(R.string.no_net_connet);
                    return;
                }
                showProgressDialog();
                break;
        }
        final String mUrl = UrlBuilder.build("goods/detail");
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("goods_id", goodsId);
        // Set just before the request so that onRestart can tell a load was pending if the page
        // stops before either callback clears it.
        loadingMode = mode;
        RequestManager.request(GoodsInfoFeed.class
                , mUrl, map, TAG,
                new ResponseListener(mRequestContext) {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        final GoodsInfoFeed feed = (GoodsInfoFeed) response;
                        // Cleared before branching so that a finished load is never reissued by
                        // onRestart.
                        loadingMode = -1;
                        switch (mode) {
                            case 0:
                                // In mode 0 the feed is bound only after the base loading view
                                // finishes, then v_loading is hidden.
                                GoodsActivity.this.finishLoading(new BaseAppCompatActivity.LoadFinishCallback() {

                                    @Override
                                    public void onFinish() {
                                        v_loading.setVisibility(View.GONE);
                                        bindGoods(feed);
                                    }

                                });
                                break;
                            case 1:
                                dismissProgressDialog();
                                bindGoods(feed);
                                break;
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T response, boolean succeed) {
                        loadingMode = -1;
                        switch (mode) {
                            case 0:
                                // A failed first load leaves the error view with a tap-to-retry
                                // that restarts mode 0.
                                showError("获取数据失败。。。点击刷新试试？", v -> retry(v));
                                break;
                            case 1:
                                dismissProgressDialog();
                                // A refresh failure prefers the server's message and falls back to
                                // the generic failure string when the response or its msg is
                                // missing.
                                if (response != null && !TextUtils.isEmpty(response.msg)) {
                                    showToast(response.msg);
                                } else {
                                    showToast(R.string.post_fail);
                                }
                                break;
                        }
                        return true;
                    }

                    private void retry(View v) {
                        loadData(0);
                    }


                });

    }

    /**
     * Each fragment is filled before it is shown, and all show and hide calls go into one
     * transaction, so the page changes in a single commit.
     */
    private void bindGoods(final GoodsInfoFeed feed) {
        // Guards callbacks that arrive after onDestroy has set the flag.
        if (destroyed) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A doctor header takes priority over the image header and still receives the show image,
        // or an empty string when goodsesInfo is null.
        if (feed.doctor != null) {
            ft.show(headDoctorFragment);
            ft.hide(headImageFragment);
            headDoctorFragment.setDoctor(feed.doctor, feed.goodsesInfo == null ? "" : feed.goodsesInfo.getShow_img());
        } else {
            // When both doctor and goodsesInfo are null, neither header is touched and both keep
            // their previous visibility.
            if (feed.goodsesInfo != null) {
                ft.show(headImageFragment);
                ft.hide(headDoctorFragment);
                headImageFragment.setImage(feed.goodsesInfo.getShow_img());
            }
        }
        if (feed.goodsesInfo != null) {
            ft.show(titleFragment);
            titleFragment.setGoodsInfo(feed.goodsesInfo);
            // These values feed both the share dialog and the consult started from tv_submit.
            shareTitle = feed.goodsesInfo.getName();
            shareImage = feed.goodsesInfo.getShow_img();
            showRightButton();
            // The listener is replaced on every bind, so the share uses the feed of the most
            // recent load.
            setRightButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog = new ShareDialog(mContext) {

                        @Override
                        public com.umeng.socialize.ShareAction createShareAction(final boolean isPlat, String platformName) {

                            // Each empty share field falls back to a default: the app name, the
                            // site's home address, or the default share icon.
                            if (TextUtils.isEmpty(shareTitle)) {
                                shareTitle = GoodsActivity.this.mResources.getString(R.string.app_name);
                            }
                            if (TextUtils.isEmpty(shareUrl)) {
                                shareUrl = "https://web.shop.example";
                            }
                            if (TextUtils.isEmpty(shareImage)) {
                                shareImage = AppConstants.DEFAULT_SHARE_ICON;
                            }
                            UMImage umImage = null;

                            // The image suffix is appended only to images from the image host that
                            // lack it already and are not the default icon; other images pass
                            // through unchanged.
                            if (!shareImage.contains(ImageLoader.imageSuffix) && !AppConstants.DEFAULT_SHARE_ICON.equals(shareImage) && shareImage.contains("http://img.shop.example")) {
                                umImage = new UMImage(GoodsActivity.this.mContext, shareImage + ImageLoader.imageSuffix);
                            } else {
                                umImage = new UMImage(GoodsActivity.this.mContext, shareImage);
                            }
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(shareTitle);//标题
                            // goodsesInfo is non-null in this branch, so reading the title here
                            // cannot hit a null.
                            web.setDescription(feed.goodsesInfo.getTitle());//描述
                            web.setThumb(umImage);
                            com.umeng.socialize.ShareAction shareAction = new com.umeng.socialize.ShareAction(GoodsActivity.this.mContext);
                            shareAction.withMedia(web);
                            return shareAction;
                        }
                    };
                    shareDialog.show();
                }
            });

        } else {
            ft.hide(titleFragment);
        }
        // The SKU picker appears only when there are two or more related goods; with one or none
        // it is hidden.
        if (feed.relate_goodsesInfos != null && feed.relate_goodsesInfos.size() > 1) {
            skuFragment.setSkus(feed.goodsesInfo, feed.relate_goodsesInfos);
            ft.show(skuFragment);
        } else {
            ft.hide(skuFragment);
        }
        if (feed.supplier != null) {
            supplierFragment.setSupplier(feed.supplier);
            ft.show(supplierFragment);
        } else {
            ft.hide(supplierFragment);
        }
        if (!TextUtils.isEmpty(feed.doct_presence)) {
            doctorStyleFragment.setPresence(feed.doct_presence, feed.doct_presence_url);
            ft.show(doctorStyleFragment);
        } else {
            ft.hide(doctorStyleFragment);
        }
        if (AppUtil.isNotEmpty(feed.services)) {
            servicesFragment.setServices(feed.service_name, feed.services);
            ft.show(servicesFragment);
        } else {
            ft.hide(servicesFragment);
        }
        if (AppUtil.isNotEmpty(feed.descInfos)) {
            // The second argument tells the description fragment whether the services section
            // above it is empty.
            describeFragment.setDescriptions(feed.descInfos, AppUtil.isEmpty(feed.services));
            ft.show(describeFragment);
        } else {
            ft.hide(describeFragment);
        }
        if (AppUtil.isNotEmpty(feed.persons)) {
            peopleFragment.setPersons(feed.persons);
            ft.show(peopleFragment);
        } else {
            ft.hide(peopleFragment);
        }
        if (AppUtil.isNotEmpty(feed.notes)) {
            knowFragment.setNotes(feed.notes);
            ft.show(knowFragment);
        } else {
            ft.hide(knowFragment);
        }
        if (AppUtil.isNotEmpty(feed.evaluate)) {
            evaluateFragment.setEvaluates(feed.evaluate, goodsId);
            ft.show(evaluateFragment);
        } else {
            ft.hide(evaluateFragment);
        }
        ft.commitAllowingStateLoss();
        // Reassigned on each bind so that clicks use the latest feed; the share fields are read
        // from the activity when the click happens, not when this listener is set up.
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (feed == null || feed.goodsesInfo == null)
                    return;
                SobotChatHelper.startConsultWithGoods(mContext, feed.goodsesInfo.getName(), GoodsActivity.this.shareImage, GoodsActivity.this.shareUrl);
                StatisticsUtil.track(mContext, "immediate_buy", "click", GoodsActivity.this.goodsId, "product", "");
            }
        });

        // Resets the scroll so that a refresh or a goods switch starts at the top of the page.
        sv_main.scrollTo(0, 0);

    }


    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that any callback delivered during teardown already sees
        // it.
        destroyed = true;
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands v_loading to the base activity as the view its loading state targets.
        return v_loading;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计 每个页面添加一次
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
        // Stopping cancels in-flight requests tagged with TAG. A load cut off this way is
        // restarted in onRestart when the page returns.
        RequestManager.cancel(mRequestContext, TAG);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-negative loadingMode means the stop cut off a request before either callback ran.
        if (loadingMode >= 0) {
            int mode = loadingMode;
            // Cleared first, since loadData sets it again only if the network check passes.
            loadingMode = -1;
            // A refresh's progress dialog is dismissed because loadData(1) shows a new one; mode 0
            // redraws its loading view itself.
            if (mode == 1) {
                dismissProgressDialog();
            }
            loadData(mode);
        }
    }

}
