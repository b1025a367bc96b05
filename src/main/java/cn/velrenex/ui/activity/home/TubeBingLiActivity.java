/*
 * Shows the signed-in user's medical records in a Cordova web view and acts as that view's host
 * interface. The user id from preferences is built into a record URL. loadUrl hides both the page
 * and the offline panel; the web client then shows one of them when loading finishes, depending on
 * whether an error arrived. Pages call into a JavaScript bridge to open another page or a zoomable
 * image gallery. Those calls reach the main thread through a Handler that starts the new activity.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.AppConfig;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppPrefs;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class TubeBingLiActivity extends BaseTSwipActivity implements CordovaInterface {


    @Bind(R.id.pwv_WebView)
    CordovaWebView pwv_WebView;
    @Bind(R.id.ll_nonet)
    LinearLayout nonet_layout;    // 无网络页面

    private boolean pageLoaded = true;   //加载是否成功
    private String url = "";//加载url


    /**
     * The field is created while the activity is built on the main thread, so its messages are
     * handled there. Bridge calls arrive on a background thread, and this lets them start
     * activities safely. A message code is the hash of the bridge method's name; sender and
     * receiver must use the same string.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == "goNextPage".hashCode()) {
                Intent bingliIntent = new Intent(context, BaseH5Activity.class);
                bingliIntent.putExtra(BaseH5Activity.EXTRA_URL, (String) msg.obj);
                context.startActivity(bingliIntent);
            } else if (msg.what == "showIamge".hashCode()) {
                Intent imgIntent = new Intent(context, ZoomableImageActivity.class);
                imgIntent.putExtra("img_urls", (String) msg.obj);
                imgIntent.putExtra("img_position", msg.arg1);
                startActivity(imgIntent);
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity_cordova;
    }


    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected void init() {
        // Config.init runs first because doInitWebView passes Config's plugin entries, whitelists
        // and preferences into the web view.
        Config.init(this);
        doInitWebView();
    }

    private void doInitWebView() {


        setTitleText("我的病历");

        // A missing user id leaves an empty path segment rather than failing here.
        url = "https://s.medapp.example/api/new/app/bingli_info/user/bingli/" + AppPrefs.getString(context, "user_id", "") + "/";
        pwv_WebView.getSettings().setAllowFileAccess(true);
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setLoadsImagesAutomatically(true);

        // setMixedContentMode exists only from Lollipop on, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pwv_WebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge is registered before the first load, so pages can reach it as
        // window.JavascriptInterface.
        pwv_WebView.addJavascriptInterface(new JsInterface(), "JavascriptInterface"); //注册一个js接口类

        pwv_WebView.init(this, new CordovaWebViewClient(this, pwv_WebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links go to an ACTION_VIEW intent, so the system dialer can handle them.
                // Every other URL is loaded in this same view and never leaves the screen.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // pageLoaded is true unless onReceivedError fired after the last loadUrl. Either
                // way the loading indicator is hidden and exactly one of the page or the offline
                // panel becomes visible.
                if (pageLoaded) {
                    AppConfig.pageStatus = 0;
                    hideLoading();
                    nonet_layout.setVisibility(View.GONE);
                    pwv_WebView.setVisibility(View.VISIBLE);

                } else {
                    pwv_WebView.setVisibility(View.GONE);
                    hideLoading();
                    nonet_layout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This flag is only read when onPageFinished runs, which then switches to the
                // offline panel.
                pageLoaded = false;
            }

        }, new CordovaChromeClient(this, pwv_WebView), Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());

        if (!TextUtils.isEmpty(url))
            loadUrl(url);
    }


    @OnClick({R.id.ll_refresh})
    public void viewOnClick(View view) {


        switch (view.getId()) {

            case R.id.ll_refresh:


                if (!TextUtils.isEmpty(url))
                    loadUrl(url);
                break;

        }

    }


    /**
     * 加载网页
     * 加载前把pageLoaded设置为true,加载出错时改为false
     */
    public void loadUrl(String u) {

        url = u;
        // The flag is reset before each load so an error from an earlier attempt does not hide a
        // page that now loads.
        pageLoaded = true;

        if (pwv_WebView != null) {
            nonet_layout.setVisibility(View.GONE);
            // Both views stay hidden until onPageFinished picks which one to show.
            pwv_WebView.setVisibility(View.GONE);

            pwv_WebView.loadUrl(url);
        }
    }


    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The same page name is passed to the start and end calls, so each visible period is
        // recorded as one page view.
        MobclickAgent.onPageStart("TubeBingLiActivity");
    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("TubeBingLiActivity");
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // handleDestroy is called only on a view that was bound, so Cordova can release its
        // plugins and page.
        if (pwv_WebView != null)
            pwv_WebView.handleDestroy();
    }

    @Override
    public void startActivityForResult(CordovaPlugin cordovaPlugin, Intent intent, int i) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin cordovaPlugin) {

    }

    @Override
    public Activity getActivity() {
        // Cordova plugins use this to reach the hosting activity.
        return this;
    }

    @Override
    public Object onMessage(String s, Object o) {
        return null;
    }

    /**
     * The cached pool creates threads when needed and reuses idle ones. It is handed to Cordova
     * plugins through getThreadPool for background work.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }


    /**
     * JS接口类
     */
    public class JsInterface {
        /**
         * 跳转新页面
         */
        @JavascriptInterface
        public void goNextPage(String url) {
            Message m = new Message();
            // The code must match the hash that handleMessage compares against; the target URL
            // travels in obj.
            m.what = "goNextPage".hashCode();
            m.obj = url;
            handler.sendMessage(m);
        }

        @JavascriptInterface
        public void showIamge(String[] url, String position) {
            // The image URLs are joined with commas, so ["a","b","c"] becomes "a,b,c" and an empty
            // array gives "".
            String imgs = "";
            for (int i = 0; i < url.length; i++) {
                if (i == 0) {
                    imgs = url[i];
                } else {
                    imgs += "," + url[i];
                }
            }
            Message m = new Message();
            m.what = "showIamge".hashCode();
            m.obj = imgs;
            // An empty or null position leaves arg1 at 0, so the gallery opens at the first image.
            // Text that is not a number makes parseInt throw a NumberFormatException.
            if (!TextUtils.isEmpty(position))
                m.arg1 = Integer.parseInt(position);
            handler.sendMessage(m);
        }
    }
}
