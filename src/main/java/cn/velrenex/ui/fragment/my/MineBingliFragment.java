/*
 * Hosts a Cordova web view that loads one of three server pages chosen by type, with the stored
 * access token in the query string. initView must run first: it initialises the Cordova config,
 * caches the context and builds the web view through initWebView. loadUrl and the web view client
 * share pageLoadOk. loadUrl resets it to true and shows a spinning loading image, onReceivedError
 * sets it to false, and onPageFinished then shows either the page or the no-network layout.
 * Tapping the no-network layout reloads currentUrl. As the CordovaInterface, the fragment keeps
 * the plugin that last asked for an activity result and forwards results to it.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.util.AppState;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.my.MineBingliAcitivity;
import cn.velrenex.util.PrefUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class MineBingliFragment extends BaseHaoFragment implements
        View.OnClickListener,CordovaInterface {

    /**
     * Static, so the value is shared by every instance. initView resets it to false.
     */
    public static boolean needRefresh = false;
    @Bind(R.id.bingli_webview)
    CordovaWebView bingli_webview;

    /**
     * Receives forwarded onActivityResult calls. It is replaced each time
     * setActivityResultCallback or startActivityForResult is called.
     */
    private CordovaPlugin activityResultPlugin;
    @Bind(R.id.iv_loading)
    ImageView loadingImageView;
    @Bind(R.id.ll_refresh)
    LinearLayout net_refreash;
    @Bind(R.id.ll_nonet)
    LinearLayout nonet_layout;
    @Bind(R.id.transition_add)
    ImageButton transition_add;

    private Context context;
    /**
     * Chooses the page: 1 loads the edit page, 3 loads the edit page with qa=1, and any other
     * value loads the view page.
     */
    private int type = 0;
    /**
     * Stays true unless onReceivedError fires after the last loadUrl. onPageFinished reads it to
     * decide what to show.
     */
    private boolean pageLoadOk = true;
    private MineBingliAcitivity activity;
    private String currentUrl = "";
    /**
     * Set to true when the add button is tapped. Nothing in this class sets it back to false.
     */
    public boolean addClicked = false;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static MineBingliFragment newInstance(MineBingliAcitivity activity, int type) {
        MineBingliFragment fragment = new MineBingliFragment();
        fragment.activity = activity;
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bingli_layout;
    }

    @Override
    protected void initView() {
        // Must come before initWebView, which reads the plugin entries, whitelists and preferences
        // from Config.
        Config.init(getActivity());
        context = getContext();
        needRefresh = false;
        initWebView();
    }

    private void initWebView() {
        // Starts with every overlay hidden. loadUrl then shows the spinner for the first load.
        nonet_layout.setVisibility(View.GONE);
        nonet_layout.setOnClickListener(this);
        transition_add.setOnClickListener(this);
        transition_add.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);

        bingli_webview.init(this, new CordovaWebViewClient(
                this, bingli_webview) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a load that hits onReceivedError still ends in onPageFinished, with
                // pageLoadOk false, so the web view is hidden and the no-network layout is shown.
                if (pageLoadOk) {
                    AppState.webLoadState = 0;
                    loadingImageView.clearAnimation();
                    loadingImageView.setVisibility(View.GONE);
                    nonet_layout.setVisibility(View.GONE);
                    bingli_webview.setVisibility(View.VISIBLE);
                } else {
                    bingli_webview.setVisibility(View.GONE);
                    loadingImageView.clearAnimation();
                    loadingImageView.setVisibility(View.GONE);
                    nonet_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                pageLoadOk = false;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // On any SSL error, the load is cancelled rather than allowed to proceed.
                handler.cancel();
            }
        }, new CordovaChromeClient(this, bingli_webview),
                Config.getPluginEntries(), Config.getWhitelist(),
                Config.getExternalWhitelist(), Config.getPreferences());

        // Example: type 3 sets currentUrl to the edit page with the token and &v=3&qa=1, and makes
        // the add button visible.
        switch (type) {
            case 1:
                transition_add.setVisibility(View.VISIBLE);
                currentUrl = "https://s.medrecord.example/api/new/app/bingli/android/edit"
                        + "?accesstoken="
                        + PrefUtils.getString(context, "user_accesstoken", "")
                        + "&v=3";
                loadUrl(currentUrl);
                break;
            case 3:
                transition_add.setVisibility(View.VISIBLE);
                currentUrl = "https://s.medrecord.example/api/new/app/bingli/android/edit"
                        + "?accesstoken="
                        + PrefUtils.getString(context, "user_accesstoken", "")
                        + "&v=3&qa=1";
                loadUrl(currentUrl);
                break;
            default:
                currentUrl = "https://s.medrecord.example/api/new/app/bingli/android/view"
                        + "?accesstoken="
                        + PrefUtils.getString(context, "user_accesstoken", "")
                        + "&v=3";
                loadUrl(currentUrl);
                break;
        }

        // Each time the web view is built, these three cached preferences are overwritten with
        // empty strings.
        PrefUtils.putString(context, "menstrual_days_cache", "");
        PrefUtils.putString(context, "menstrual_cycle_cache", "");
        PrefUtils.putString(context, "pre_menstrual_cache", "");

    }

    public void loadUrl(String url) {
        currentUrl = url;
        // Reset before each load so that an error from an earlier load does not mark this one as
        // failed.
        pageLoadOk = true;
        if (bingli_webview != null) {
            nonet_layout.setVisibility(View.GONE);
            // The animation starts only when the spinner is hidden, so a repeated load does not
            // restart it.
            if (loadingImageView.getVisibility() == View.GONE) {
                loadingImageView.setVisibility(View.VISIBLE);
                bingli_webview.setVisibility(View.GONE);
                Animation operatingAnim = AnimationUtils.loadAnimation(context,
                        R.anim.progress_round);
                operatingAnim.setFillAfter(true);
                loadingImageView.startAnimation(operatingAnim);
            }
            bingli_webview.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transition_add:
                addClicked = true;
                startActivity(new Intent(context, TianJiaBingChengActivity.class));
                break;
            case R.id.ll_nonet:
                // Retries the last requested page, and does nothing if no URL has been set yet.
                if (!TextUtils.isEmpty(currentUrl)){
                    loadUrl(currentUrl);
                }
                break;
        }
    }

    public void refreshAll() {
        // Runs refresh_all() inside the loaded page, so that page must define the function.
        bingli_webview.sendJavascript("refresh_all()");
    }

    public void sendData() {
        bingli_webview.sendJavascript("bingli_logic.sendData();");
    }

    public void destroyWebView() {
        // Guarded because unbind can already have set the view to null.
        if (bingli_webview != null) {
            bingli_webview.handleDestroy();
        }
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultPlugin = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent,
                                       int requestCode) {
        // The plugin is stored before the launch so that the result reaches it in
        // onActivityResult.
        this.activityResultPlugin = plugin;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The plugin gets every result first, whatever the request code.
        if (this.activityResultPlugin != null) {
            this.activityResultPlugin.onActivityResult(requestCode, resultCode,
                    intent);
        }

        // Example: request code 6 with RESULT_OK and a non-empty bingli_marktag extra calls
        // refreshAll. Any other code, a missing intent or a non-OK result is ignored here.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case 6:
                    if (!TextUtils.isEmpty(intent.getStringExtra("bingli_marktag"))) {
                        this.refreshAll();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    /**
     * when destroy view destroy webview
     */
    @Override
    public void onDestroyView() {
        // The web view is destroyed after the base class has torn down the view.
        super.onDestroyView();
        destroyWebView();
    }

}
