/*
 * Hosts a Cordova web view that loads an info page whose query carries the user's token and uid,
 * and shows a no-network panel when the load fails. initWebView builds the URL, parses the Cordova
 * config, wraps the bound SystemWebView in an engine and a CordovaWebViewImpl, and registers
 * JsBridge and a client. The client swaps between the page and the panel once loading finishes.
 * Page JavaScript calls JsBridge, which only posts Messages to a Handler that starts the matching
 * activity. pageLoadOk is shared state: loadUrl sets it, onReceivedError clears it and
 * onPageFinished reads it.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.ui.activity.home.PreCheckActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.ui.base.BaseWebActivity;

import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class BingLiFragment extends BaseFragment {

    private CordovaWebView webView;
    private Context context;
    private View rootView;
    @Bind(R.id.pwv_WebView) SystemWebView pwv_WebView;
    @Bind(R.id.ll_nonet) LinearLayout nonet_layout;
    /**
     * Reset to true by every loadUrl and set to false by onReceivedError. onPageFinished reads it
     * to choose between the web view and nonet_layout.
     */
    private boolean pageLoadOk = true;
    /**
     * Holds the last URL passed to loadUrl, which the refresh button reloads.
     */
    private String url = "";

    public static BingLiFragment newInstance() {
        return new BingLiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.web_activity_cordova, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // Runs before initWebView, which builds the Cordova web view.
        Config.init(getActivity());//初始化Config
        initWebView();
        return rootView;
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        // The uid is sent under both uid and uuid, and show_check is always 1.
        url = AppConstants.infoPageUrl + "?token=" + CommonUserUtil.INSTANCE.getToken() + "&uid=" + CommonUserUtil.INSTANCE.getUid()
                + "&uuid=" + CommonUserUtil.INSTANCE.getUid() + "&show_check=1";

        // The parsed plugin entries and preferences are handed to webView.init below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(context);

        // This same engine is passed to the custom SystemWebViewClient below, so Cordova's own
        // client handling stays in place under the overrides.
        SystemWebViewEngine webViewEngine = new SystemWebViewEngine(pwv_WebView);

        webView = new CordovaWebViewImpl(webViewEngine);
        webView.init(new CordovaInterfaceImpl(getActivity()), parser.getPluginEntries(), parser.getPreferences());

        // Exposes JsBridge to page scripts as window.JavascriptInterface.
        pwv_WebView.addJavascriptInterface(new JsBridge(), "JavascriptInterface");
        pwv_WebView.setWebViewClient(new SystemWebViewClient(webViewEngine)
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // A load with no reported error shows the page; otherwise the page is hidden and
                // the retry panel is shown. Either way the loading overlay is hidden.
                if (pageLoadOk)
                {
                    AppConstants.pageLoadFlag = 0;
                    hideLoading();
                    nonet_layout.setVisibility(View.GONE);
                    pwv_WebView.setVisibility(View.VISIBLE);
                }
                else
                {
                    pwv_WebView.setVisibility(View.GONE);
                    hideLoading();
                    nonet_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Does not call super; the decision is left to BaseWebActivity.showSslErrorDialog,
                // which receives the handler.
                BaseWebActivity.showSslErrorDialog(context, handler);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {
                // Only records the failure. The views are switched later in onPageFinished.
                pageLoadOk = false;
            }
        });

        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * The retry button on the no-network panel reloads the last URL.
     */
    @OnClick({ R.id.ll_refresh })
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Records the URL for retry and clears the error flag. It hides both the page and the panel
     * until onPageFinished picks one. Before the views are bound it only records the URL.
     */
    public void loadUrl(String url)
    {
        this.url = url;
        pageLoadOk = true;
        if(pwv_WebView != null)
        {
            nonet_layout.setVisibility(View.GONE);
            pwv_WebView.setVisibility(View.GONE);
            pwv_WebView.loadUrl(url);
        }
    }

    /**
     * Created on the thread that constructs the fragment, so the JsBridge calls are handled there.
     * msg.what is the hashCode of the bridge method name. Unknown codes are ignored, and every
     * message is reported as handled.
     */
    private Handler handler  = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ("goNextPage".hashCode())) {

                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.bundleUrl, (String)msg.obj);
                context.startActivity(intent);

            } else if (msg.what == ("showIamge".hashCode())) {

                Intent intent = new Intent(context, ZoomableImageActivity.class);
                // img_urls is the comma-joined URL string, and img_position is the clicked index
                // (0 when none was given).
                intent.putExtra("img_urls", (String) msg.obj);
                intent.putExtra("img_position", msg.arg1);
                startActivity(intent);

            } else if (msg.what == ("addJWZD".hashCode())) {

                // Both add actions open PreCheckActivity with the page's argument as censor_iid;
                // they differ only in detail_from_flag.
                Intent intent = new Intent(context, PreCheckActivity.class);
                intent.putExtra("detail_from_flag", 1);
                intent.putExtra("censor_iid", (String) msg.obj);
                startActivity(intent);

            } else if (msg.what == ("addNFQK".hashCode())) {

                Intent intent = new Intent(context, PreCheckActivity.class);
                intent.putExtra("detail_from_flag", 3);
                intent.putExtra("censor_iid", (String) msg.obj);
                startActivity(intent);

            }

            return true;
        }
    });

    /**
     * Its methods run on the WebView's JavaScript thread, not the UI thread. So each one only
     * packs its arguments into a Message for the handler.
     */
    public class JsBridge {

        @JavascriptInterface
        public void goNextPage(String path) {
            Message msg = new Message();
            msg.what = "goNextPage".hashCode();
            msg.obj = path;
            handler.sendMessage(msg);
        }


        /**
         * Joins the URLs with commas, so ["a","b","c"] becomes "a,b,c" and an empty array becomes
         * "". An empty clickPosition leaves arg1 at 0, and a non-numeric one makes parseInt throw
         * NumberFormatException.
         */
        @JavascriptInterface
        public void showIamge(String[] urls, String clickPosition) {
            String urlStr = "";
            for (int i = 0; i < urls.length; i++) {
                if (i == 0)
                    urlStr = urls[i];
                else
                    urlStr += "," + urls[i];
            }

            Message msg = new Message();
            msg.what = "showIamge".hashCode();
            msg.obj = urlStr;
            if (!TextUtils.isEmpty(clickPosition))
                msg.arg1 = Integer.parseInt(clickPosition);

            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void addJWZD(String one) {
            Message msg = new Message();
            msg.what = "addJWZD".hashCode();
            // msg.obj carries the argument passed by the page.
            msg.obj = one;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void addNFQK(String one) {
            // Same as addJWZD, but with its own message code.
            Message msg = new Message();
            msg.what = "addNFQK".hashCode();
            msg.obj = one;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("BingLiFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("BingLiFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // webView is null when the view was never created, so Cordova is torn down only if it
            // was initialised.
            webView.handleDestroy();
        }
    }
}
