/*
 * Shows the record page in a Cordova web view and lets that page reach the app through the
 * BingliCallback methods. initViews reads the mode and doctor from the arguments and runs
 * Config.init, then initWebView, which loads the edit page for add and edit modes and the view
 * page otherwise. A save runs sendData, which shows the loading indicator and calls the page's
 * JavaScript. The callbacks onSaveDataCache, onRefreshFinished and onAdvisoryRequested post
 * MSG_FINISH or MSG_REFRESH to the owning activity's handler. As CordovaInterface the fragment
 * gives plugins a thread pool and routes activity results to the plugin that asked for them.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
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
import cn.velrenex.callback.BingliCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.util.AppState;
import cn.velrenex.ui.activity.advisory.NewAdvisoryActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.TubeTakeActivity;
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

public class BingliFragment extends BaseHaoFragment implements View.OnClickListener, BingliCallback, CordovaInterface {

    /**
     * Must match MineBingliAcitivity.MSG_FINISH and MSG_REFRESH, since these numbers are sent to
     * that activity's handler.
     */
    private final static int MSG_FINISH = 3;
    private final static int MSG_REFRESH = 5;

    @Bind(R.id.bingli_webview)
    CordovaWebView bingli_webview;
    @Bind(R.id.iv_loading)
    ImageView loadingImageView;
    @Bind(R.id.ll_refresh)
    LinearLayout net_refreash;
    @Bind(R.id.ll_nonet)
    LinearLayout nonet_layout;
    @Bind(R.id.transition_add)
    ImageButton transition_add;


    private MineBingliAcitivity activity;
    private Context context;
    private int fromFlag = 0;
    /**
     * Handed to Cordova plugins through getThreadPool; a cached pool creates threads on demand and
     * reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * The plugin waiting for an activity result, set by setActivityResultCallback or
     * startActivityForResult and given each result in onActivityResult.
     */
    CordovaPlugin activityResultPlugin;
    /**
     * Reset to true by each loadUrl and cleared by onReceivedError, so onPageFinished can show
     * either the page or the no-network layout.
     */
    private boolean loadSuccess = true;
    /**
     * Set to this fragment in initViews, giving static access to the latest instance's callbacks.
     */
    public static BingliCallback currentInstance = null;
    public static boolean isLoaded = false;
    private String url = "";
    /**
     * Set when the add button opens another screen; the activity's onResume checks it and calls
     * refreshWebView.
     */
    public boolean needsRefresh = false;
    public boolean isRefreshing = false;
    private String doctorId = "";
    private String doctorName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.bingli_layout;
    }

    /**
     * The flag and doctor are kept in the arguments and the activity is taken again in initViews,
     * so a fragment recreated by the system has them too.
     */
    public static BingliFragment newInstance(MineBingliAcitivity context, int fromFlag, String doctorId, String doctorName) {
        BingliFragment fragment = new BingliFragment();
        fragment.activity = context;
        Bundle args = new Bundle();
        args.putInt("from_flag", fromFlag);
        args.putString("doctor_id", doctorId);
        args.putString("doctor_name", doctorName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs the page's refresh_all() function; onActivityResult sends the same call.
     */
    public void refreshWebView() {
        bingli_webview.sendJavascript("refresh_all()");
    }

    /**
     * Shows the loading indicator through commitData and onRefreshData, then asks the page to send
     * its data. The indicator is dismissed when the activity handles MSG_FINISH or MSG_REFRESH and
     * calls notifyFinish.
     */
    public void sendData() {
        commitData();
        bingli_webview.sendJavascript("bingli_logic.sendData();");
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // initViews runs again whenever the view is rebuilt, so the static instance, the activity
        // and the arguments are read from the current state rather than from newInstance.
        currentInstance = this;
        isLoaded = false;
        context = getContext();
        activity = (MineBingliAcitivity) getActivity();
        fromFlag = getArguments().getInt("from_flag");
        doctorId = getArguments().getString("doctor_id");
        doctorName = getArguments().getString("doctor_name");
        // Config.init must run before initWebView, which passes Config's plugin entries,
        // whitelists and preferences to the web view.
        Config.init(getActivity());
        initWebView();
    }

    private void initWebView() {
        nonet_layout.setVisibility(View.GONE);
        nonet_layout.setOnClickListener(this);
        transition_add.setOnClickListener(this);
        transition_add.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);
        // The client records load errors in loadSuccess and, when loading ends, swaps the spinner
        // for either the page or the no-network layout. Any SSL error cancels that load.
        bingli_webview.init(this, new CordovaWebViewClient(this, bingli_webview) {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (loadSuccess) {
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
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadSuccess = false;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        }, new CordovaChromeClient(this, bingli_webview), Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
        // Add and edit both load the edit page and show the add button; any other mode loads the
        // view page without it. The access token from preferences goes in as a query parameter and
        // is empty when none is stored.
        if (fromFlag == MineBingliAcitivity.FROM_ADD) {
            transition_add.setVisibility(View.VISIBLE);
            url = "https://s.service.example/api/new/app/bingli/android/edit?accesstoken=" + PrefUtils.getString(context, "user_accesstoken", "") + "";
            loadUrl(url);
        } else if (fromFlag == MineBingliAcitivity.FROM_EDIT) {
            transition_add.setVisibility(View.VISIBLE);
            url = "https://s.service.example/api/new/app/bingli/android/edit?accesstoken=" + PrefUtils.getString(context, "user_accesstoken", "") + "";
            loadUrl(url);
        } else {
            url = "https://s.service.example/api/new/app/bingli/android/view?accesstoken=" + PrefUtils.getString(context, "user_accesstoken", "") + "";
            loadUrl(url);
        }
        // Clears the three caches first, so values left from an earlier session are not applied by
        // onSaveDataCache.
        PrefUtils.putString(context, "menstrual_days_cache", "");
        PrefUtils.putString(context, "menstrual_cycle_cache", "");
        PrefUtils.putString(context, "pre_menstrual_cache", "");
    }

    public void commitData() {
        onRefreshData();
    }

    /**
     * Called from the activity's handler on both MSG_FINISH and MSG_REFRESH.
     */
    public void notifyFinish() {
        dismissLoading();
    }

    /**
     * @return void
     * @Title: loadUrl
     * @Description: 加载指定的url
     */
    public void loadUrl(String url) {
        // The URL is stored even when the web view is gone, so the no-network layout can retry it
        // later.
        this.url = url;
        this.loadSuccess = true;
        if (bingli_webview != null) {
            nonet_layout.setVisibility(View.GONE);
            // The spinner starts only when it is hidden, so a reload during a running load does
            // not restart the animation; onPageFinished stops it.
            if (loadingImageView.getVisibility() == View.GONE) {
                loadingImageView.setVisibility(View.VISIBLE);
                bingli_webview.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.progress_round);
                anim.setFillAfter(true);
                loadingImageView.startAnimation(anim);
            }
            bingli_webview.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nonet:
                // Retry reloads the last URL, which stays empty only until initWebView assigns it.
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
                break;
            case R.id.transition_add:
                // Set before leaving so the activity reloads the web content when this screen
                // resumes. Users at stage 3 go to TubeTakeActivity and all others to
                // TianJiaBingChengActivity.
                needsRefresh = true;
                Intent intent = PrefUtils.getUserStage(baseContext) == 3 ? new Intent(context, TubeTakeActivity.class) : new Intent(context, TianJiaBingChengActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String s, Object o) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin cordovaPlugin) {
        this.activityResultPlugin = cordovaPlugin;
    }

    /**
     * Remembers the plugin and starts the activity through the fragment, so the result comes back
     * to this fragment's onActivityResult.
     */
    @Override
    public void startActivityForResult(CordovaPlugin cordovaPlugin, Intent intent, int i) {
        this.activityResultPlugin = cordovaPlugin;
        super.startActivityForResult(intent, i);
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional data
     * from it.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param intent      An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The plugin gets every result first; request code 6 with RESULT_OK and a non-empty
        // bingli_marktag then also refreshes the page.
        if (activityResultPlugin != null) {
            activityResultPlugin.onActivityResult(requestCode, resultCode, intent);
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case 6:
                    String marktag = intent.getStringExtra("bingli_marktag");
                    if (!TextUtils.isEmpty(marktag)) {
                        bingli_webview.sendJavascript("refresh_all()");
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefreshData() {
        showLoading();
    }

    @Override
    public void onSaveDataCache() {
        // Queues MSG_FINISH so the activity dismisses loading and closes, then copies the cached
        // values into their real settings.
        activity.handler.sendEmptyMessage(MSG_FINISH);
        if (!"".equals(PrefUtils.getString(context, "menstrual_days_cache", ""))) {
            String days_cache = PrefUtils.getString(context, "menstrual_days_cache", "");
            // The days cache holds three numbers joined by '-' in the order menstrual, daydiff,
            // last; "5-2-28" gives menstrual 5, daydiff 2 and last 28. A part that is not an
            // integer throws NumberFormatException, and fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] days_array = days_cache.split("-");
            int menstrual = Integer.valueOf(days_array[0]);
            int daydiff = Integer.valueOf(days_array[1]);
            int last = Integer.valueOf(days_array[2]);
            PrefUtils.setMenstrualDayDiff(context, daydiff);
            PrefUtils.setMenstrualLast(context, last);
            PrefUtils.setMenstrualDays(context, menstrual);
            // Each cache that is applied sets AppState.menstrualChanged to 1.
            AppState.menstrualChanged = 1;
        }
        if (!"".equals(PrefUtils.getString(context, "menstrual_cycle_cache", ""))) {
            String cycle_cache = PrefUtils.getString(context, "menstrual_cycle_cache", "");
            // The cycle cache order is min, max, cycle; "26-32-28" gives min 26, max 32 and cycle
            // 28.
            String[] cycle_array = cycle_cache.split("-");
            int min = Integer.valueOf(cycle_array[0]);
            int max = Integer.valueOf(cycle_array[1]);
            int v_cycle = Integer.valueOf(cycle_array[2]);
            PrefUtils.setCycleMax(context, max);
            PrefUtils.setCycle(context, v_cycle);
            PrefUtils.setCycleMin(context, min);
            AppState.menstrualChanged = 1;
        }
        if (!"".equals(PrefUtils.getString(context, "pre_menstrual_cache", ""))) {
            // The pre-menstrual value is copied as a string, without parsing.
            String pre_menstraul_cache = PrefUtils.getString(context, "pre_menstrual_cache", "");
            PrefUtils.setPreMenstrual(context, pre_menstraul_cache);
            AppState.menstrualChanged = 1;
        }
        // Clearing all three keys means each cached value is applied at most once.
        PrefUtils.putString(context, "menstrual_days_cache", "");
        PrefUtils.putString(context, "menstrual_cycle_cache", "");
        PrefUtils.putString(context, "pre_menstrual_cache", "");
    }

    @Override
    public void onAdvisoryRequested() {
        // Closes this screen through the handler and opens NewAdvisoryActivity. The doctor extras
        // are added only when doctorId is non-empty, and TextUtils.isEmpty also treats null as
        // empty.
        activity.handler.sendEmptyMessage(MSG_FINISH);
        Intent intent = new Intent(context, NewAdvisoryActivity.class);
        if (!TextUtils.isEmpty(doctorId)) {
            intent.putExtra(MineBingliAcitivity.DOCTOR_ID_EXTRA, doctorId);
            intent.putExtra(MineBingliAcitivity.DOCTOR_NAME_EXTRA, doctorName);
        }
        startActivity(intent);
    }

    @Override
    public void onRefreshFinished() {
        isRefreshing = false;
        // MSG_REFRESH makes the activity dismiss the loading indicator without finishing.
        activity.handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the Cordova web view together with the fragment's view; the null check covers
        // a view that is no longer bound.
        destroyWebView();
    }

    private void destroyWebView() {
        if (bingli_webview != null) bingli_webview.handleDestroy();
    }
}
