/*
 * Shows a web page, taken from the EXTRA_URL extra, in a WebView with JavaScript enabled, and also
 * serves as the host object that Cordova plugins use. initData first runs Cordova's Config.init
 * with this activity, then sets up the views and makes the first load. onResume loads the same
 * address again whenever one is stored, so the page is fetched twice when first shown and again on
 * every return. The retry view reloads the current page, and the left button closes the activity.
 */
package cn.velrenex.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.view.ProgressWebView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class GambleActivity extends BaseTSwipActivity implements CordovaInterface {


    ProgressWebView webView;

    LinearLayout noNetLayout;

    CordovaPlugin cordovaPlugin;


    /**
     * Handed to Cordova plugins through getThreadPool for work off the UI thread; a cached pool
     * creates threads on demand and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    boolean loaded = true;
    /**
     * Stays empty when the intent has no extras; onResume loads only when it holds text.
     */
    private String url = "";
    public static String EXTRA_URL = "gamble_url";
    private LinearLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.help_layout;
    }

    @Override
    protected void initData() {
        Config.init(this);
        doInitView();
}

    private void doInitView() {

        setTitleText("礼品大抽奖");

        noNetLayout = (LinearLayout) findViewById(R.id.nonet_layout);
        noNetLayout.setVisibility(View.GONE);
        refreshLayout = (LinearLayout) findViewById(R.id.net_refreash);
        // The retry click reaches this activity's onClick.
        refreshLayout.setOnClickListener(this);
        webView = (ProgressWebView) findViewById(R.id.help_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setDownloadListener(new GambleDownloadListener(this));
        webView.setWebViewClient(new GambleWebViewClient(GambleActivity.this));


        if (getIntent() != null) {

            if (getIntent().getExtras() != null) {
                url = getIntent().getExtras().getString(EXTRA_URL);
                webView.loadUrl(url);

            }
        }
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // The requesting plugin is stored in cordovaPlugin before the activity is launched with
        // the given request code.
        cordovaPlugin = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. Then net_refreash reloads the WebView's current
        // page, left_btn finishes the activity, and any other id does nothing here.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.net_refreash:
                webView.reload();
                break;

            case R.id.left_btn:
                finish();
                break;

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused and then destroyed after the base class has run its own teardown.
        webView.onPause();
        webView.destroy();

    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventReceived(HaoEvent event) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTranslucentNavigationBar() {
        return false;
    }

}
