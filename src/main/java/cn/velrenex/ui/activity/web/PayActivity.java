/*
 * Hosts a payment page in a WebView and closes itself once the page reports a result. doInitViews
 * reads the page URL, an "advisory" value and a "type" value from the launching intent, hides the
 * no-network layout, enables JavaScript and starts the load through loadPayUrl. It then attaches
 * PayJsBridge and a PayWebViewClient. The page's script reports back through yb_callback, which
 * sets AppConfig flags according to advisory and payType and then finishes both the current
 * AddBankActivity instance and this activity.
 */
package cn.velrenex.ui.activity.web;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.my.AddBankActivity;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.view.ProgressWebView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

public class PayActivity extends BaseTSwipActivity {

    /**
     * Intent extra key for the page URL.
     */
    public static final String PAY_URL_EXTRA = "pay_url";
    ProgressWebView webView;
    LinearLayout nonetLayout;
    private LinearLayout refreshLayout;
    ImageView loadingImageView;
    boolean started = true;
    private String payUrl = "";//充值页面路径
    /**
     * Raw "advisory" extra, null when absent; yb_callback treats null differently from "ok", so it
     * is kept as received.
     */
    private String advisory="";
    /**
     * Raw "type" extra; only "0" or "1" count, and only while advisory is null.
     */
    private String payType = "";


    @Override
    protected int getLayoutId() {
        return R.layout.pay_layout;
    }

    @Override
    protected void initContent() {
        setTitleText("支付");
        doInitViews();
    }

    private void doInitViews() {
        webView = (ProgressWebView) findViewById(R.id.pay_webview);
        nonetLayout = (LinearLayout) findViewById(R.id.nonet_layout);
        nonetLayout.setVisibility(View.GONE);
        refreshLayout = (LinearLayout) findViewById(R.id.net_refreash);
        refreshLayout.setOnClickListener(this);
        loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        loadingImageView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        payUrl = getIntent().getStringExtra(PAY_URL_EXTRA);
        advisory = getIntent().getStringExtra("advisory");
        payType = getIntent().getStringExtra("type");
        // An absent extra becomes "", so payUrl is never null after this point.
        if (payUrl == null) {
            payUrl = "";
        }
        loadPayUrl(payUrl);
        // Page scripts reach the bridge as the global object JavascriptInterface, for example by
        // calling JavascriptInterface.yb_callback(1).
        webView.addJavascriptInterface(new PayJsBridge(this), "JavascriptInterface");
        webView.setWebViewClient(new PayWebViewClient(this));
    }

    /**
     * Can be called again to load another page. When the loading image is not already showing, it
     * swaps the web view out for that image and starts the progress_round animation, with
     * fill-after holding the last frame. A repeat call while the image is showing leaves the
     * running animation alone and only issues the new load.
     */
    public void loadPayUrl(String url){
        this.payUrl = url;
        started =true;
        if (webView!=null){
            nonetLayout.setVisibility(View.GONE);
            if (loadingImageView.getVisibility()==View.GONE){
                loadingImageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                Animation	animation = AnimationUtils.loadAnimation(this, R.anim.progress_round);
                animation.setFillAfter(true);
                if (animation!=null){
                    loadingImageView.startAnimation(animation);
                }
            }
            webView.loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is paused and then destroyed after the base class has done its own
        // teardown.
        super.onDestroy();
        webView.onPause();
        webView.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels HTTP requests tied to this activity as soon as it stops.
        HttpClient.cancelRequests(this,this);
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

    //支付页面的JS回调
    public class PayJsBridge {
        private Context context;

        public PayJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Code 1 means success and anything else means failure. On success, advisory "ok" sets
         * advisoryPaySuccess, and advisory null with type "0" or "1" sets typePaySuccess. For
         * example, advisory null with type "1" sets only typePaySuccess, while advisory "ok" with
         * type "1" sets only advisoryPaySuccess. Both outcomes close AddBankActivity and then this
         * screen.
         */
        @JavascriptInterface
        public void yb_callback(int code) {
            if (code == 1) {
                ToastUtil.show(PayActivity.this, "充值成功");
                if(advisory!=null && "ok".equals(advisory)) {
                    AppConfig.advisoryPaySuccess = true;
                }
                if (advisory==null && payType!=null && !"".equals(payType) && (payType.equals("0") || payType.equals("1"))){
                    AppConfig.typePaySuccess =true;
                }
            } else {
                ToastUtil.show(PayActivity.this, "充值失败请重新充值");
            }

            AddBankActivity.getInstance().finish();
            finish();
        }

    }


    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    @Override
    protected boolean applyStatusBarTint() {
        return false;
    }

    @Override
    protected boolean toggleTransition() {
        return false;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean applyTranslucency() {
        return false;
    }
}
