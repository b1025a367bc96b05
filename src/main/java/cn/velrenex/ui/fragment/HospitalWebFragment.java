/*
 * Shows a hospital landing page in an X5 web view and connects it to native screens, sharing and
 * analytics. initData registers hosts for HTTPDNS pre-resolution, builds the share dialog,
 * configures the web view and its client, and then loads homeUrl. Page JavaScript calls
 * JsInterface, which wraps each call in a BaseH5Bean and posts it to messageHandler, so
 * handleMessage starts activities on the handler's thread. The web client tracks isPageValid
 * across page start, load error and page finish so that a retry view is not overwritten. It also
 * serves .css GET requests over connections to HTTPDNS-resolved IPs. The setShare* methods fill
 * the share fields, and the dialog reads them only when it builds a share action.
 */
package cn.velrenex.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.BaseH5Bean;
import cn.velrenex.ui.activity.advisory.FindHospitalActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.HospitalTabActivity;
import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ForumListActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.TencentWebView;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.view.layout.OpenMiniProgramView;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.android.volley.VolleyError;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HospitalWebFragment extends BaseHaoFragment {

    /**
     * Used both as the log tag and as the request tag that onStop cancels.
     */
    private static final String TAG = "HospitalWebFragment";

    @Bind(R.id.pwv_WebView) TencentWebView pwv_WebView;
    @Bind(R.id.iv_left) ImageView iv_left;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.iv_question) ImageView iv_question;
    @Bind(R.id.iv_share) ImageView iv_share;
    @Bind(R.id.iv_article_share) ImageView iv_article_share;
    @Bind(R.id.iv_phone) ImageView iv_phone;
    @Bind(R.id.tv_right) TextView tv_right;
    @Bind(R.id.tv_close) TextView tv_close;
    @Bind(R.id.omp_view) OpenMiniProgramView omp_view;

    private LoadingDialog progressDialog;
    private int errorCode = 0;
    private boolean sharingEnabled = true;

    /**
     * Loaded once, as the last step of initData.
     */
    protected String homeUrl = "https://m.clinicportal.example/hy_hospital?from=app";

    private boolean hasLoaded = false;
    private boolean isLoading = false;
    /**
     * Set true at every page start and false on a main-frame load error. While it is false,
     * onPageFinished leaves the UI alone.
     */
    private boolean isPageValid = true; //页面是否有效

    protected String extraText = "";

    //动态修改标题
    protected String customTitle = "";

    //直接进入即开启分享
    private boolean isShareOnStart = false;

    /**
     * When non-empty, the share setup puts the dialog into article mode.
     */
    protected String extraParam;

    /**
     * Created in initData. Its createShareAction reads the share fields at the moment of sharing,
     * so setShare* calls only need to happen before the user taps a share button.
     */
    protected ShareDialog shareDialog;
    /**
     * Set by setShareCallback. When present, it replaces the default callback that
     * createShareAction installs.
     */
    UMShareListener shareListener;
    /**
     * These start empty, and the setShare* methods overwrite them only with non-empty arguments.
     * An empty argument therefore keeps the earlier value.
     */
    protected String shareImageUrl = "";
    protected String shareTitle = "";
    protected String shareDescription = "";
    protected String shareUrl = "";

    private String cachedText = "";

    /**
     * JavaScript bridge calls arrive off the UI thread, so beans are posted here and handled by
     * handleMessage on this handler's looper, which belongs to the thread that constructed the
     * fragment.
     */
    private Handler messageHandler = new Handler(this::handleMessage);

    /**
     * Account id passed to HttpDns.getService in initData.
     */
    public static final String HTTP_DNS_ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * Static, so every instance shares one service, and each run of initData reassigns it.
     */
    private static HttpDnsService httpDnsService;

    /**
     * Tags each message with the hash of HOSPITAL_JS_CALLBACK, the same value handleMessage checks
     * for. A new Message carries each bean.
     */
    private void postBean(BaseH5Bean bean) {
        Message message = new Message();
        message.what = HospitalWebFragment.this.HOSPITAL_JS_CALLBACK.hashCode();
        message.obj = bean;
        this.messageHandler.sendMessage(message);
    }

    private static final String HOSPITAL_JS_CALLBACK = "jsCallBack";
    /**
     * Always returns true, so every message counts as handled, including those with another what
     * value, a null bean, an empty tag or an unknown tag, which do nothing. The tag picks the
     * screen to open, and the tag strings must match the ones JsInterface sets.
     */
    private boolean handleMessage(Message msg) {

        if (msg.what == HOSPITAL_JS_CALLBACK.hashCode()) {
            BaseH5Bean baseH5Bean = (BaseH5Bean) msg.obj;
            if (baseH5Bean == null || TextUtils.isEmpty(baseH5Bean.tag)) {
                return true;
            }

            switch (baseH5Bean.tag) {
                // Opens the special page, passing the bean's id as special_id.
                case "gotoSpecialWithTagId": {
                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtra("special_id", baseH5Bean.id);
                    activity.startActivity(intent);
                }
                break;
                // Opens a diary as a topic detail, passing the id as topic_id and the fixed type
                // "topic".
                case "gotoDiary": {
                    Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                    intent.putExtra("topic_id", baseH5Bean.id);
                    intent.putExtra("type", "topic");
                    startActivity(intent);
                }
                break;
                // For this tag the bean's id holds the user name and url holds the path, as
                // JsInterface.openMiniProgram fills them.
                case "openMiniProgram": {
                    //打开小程序
                    WeChatHelper.openMiniProgram(activity, baseH5Bean.id, baseH5Bean.url);
                }
                break;
                // The bean's type picks a native service screen. A null type stops here, and an
                // unknown type falls through the inner switch without starting anything.
                case "gotoHospitalServiceMenu": {
                    if (null == baseH5Bean.type) {
                        break;
                    }
                    switch (baseH5Bean.type) {
                        case "hospital": {
                            startActivity(new Intent(activity, FindHospitalActivity.class));
                        }
                        break;
                        case "doctor": {
                            startActivity(new Intent(activity, HaoHospitalActivity.class));
                        }
                        break;
                        case "online": {
                            startActivity(new Intent(activity, ForumListActivity.class));
                        }
                        break;
                        case "facesurgery": {
                            startActivity(new Intent(activity, HospitalTabActivity.class));
                        }
                        break;
                        // Opens a fixed mall page in the generic H5 activity and requires login
                        // first.
                        case "pregnantmall": {
                            Intent intent = new Intent(activity, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.clinicportal.example/hmall/v2/index?score=1");
                            intent.putExtra(BaseH5Activity.EXTRA_NEED_LOGIN, true);
                            startActivity(intent);
                        }
                        break;
                    }
                }
                break;
            }
        }

        return true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hospital_web;
    }

    public static HospitalWebFragment newInstance() {
        HospitalWebFragment fragment = new HospitalWebFragment();
        return fragment;
    }

    /**
     * Runs in a fixed order. shareDialog is created before the share-on-start block because
     * setShareInfo and setArticleShare use it. The bridge and the client are installed before
     * loadUrl so the first page already goes through them.
     */
    @Override
    protected void initData() {
        httpDnsService = com.alibaba.sdk.android.httpdns.HttpDns.getService(appContext, HTTP_DNS_ACCOUNT_ID);
        // Registers the page, mall and alternate hosts in advance, so later getIpByHostAsync calls
        // in shouldInterceptRequest are more likely to find an address already resolved.
        ArrayList<String> hostList = new ArrayList<>(Arrays.asList("clinicportal.example", "clinicportal-cn.example", "mall.clinicportal-cn.example"));
        httpDnsService.setPreResolveHosts(hostList);

        shareDialog = new ShareDialog(activity) {
            @Override
            public ShareAction createShareAction(boolean isArticle, String subject) {

                if (shareUrl.contains("uuid")) {
                    shareUrl = shareUrl.split("uuid")[0];
                }
                if (shareUrl.contains("token")) {
                    shareUrl = shareUrl.split("token")[0];
                }
                if (!shareUrl.contains("?")) {
                    shareUrl = shareUrl + "?showbar=1&fromapp=1";
                } else {
                    if (!shareUrl.contains("showbar=1")) {
                        shareUrl = shareUrl +"&showbar=1";
                    }
                    if (!shareUrl.contains("fromapp=1")) {
                        shareUrl = shareUrl +"&fromapp=1";
                    }
                }

                UMImage image = null;
                // Appends the image style suffix only to images on the img host that lack it and
                // are not the square logo. Any other URL is used unchanged.
                if (!shareImageUrl.contains(ImageLoader.IMAGE_STYLE_SUFFIX) && !AppConstants.squareLogoUrl.equals(shareImageUrl) && shareImageUrl.contains("http://img.clinicportal.example")) {
                    image = new UMImage(activity, shareImageUrl + ImageLoader.IMAGE_STYLE_SUFFIX);
                } else {
                    image = new UMImage(activity, shareImageUrl);
                }
                final UMWeb web = new UMWeb(shareUrl);
                // The title falls back from shareTitle to customTitle to the text shown in the
                // title bar. The description falls back to that resolved title.
                web.setTitle(!TextUtils.isEmpty(shareTitle) ? shareTitle : (!TextUtils.isEmpty(customTitle) ? customTitle : tv_title.getText().toString()));
                web.setDescription(!TextUtils.isEmpty(shareDescription) ? shareDescription : web.getTitle());
                web.setThumb(image);
                // The default callback acts only on success. It reports the share to
                // api/v1/topic/share with the access token and the dialog's subject as share_type,
                // and shows the server's msg if the report succeeds. It then calls the page's
                // shareCallback('android') right after sending the report, without waiting for the
                // reply.
                ShareAction shareAction = new ShareAction(activity).withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                        params.put("share_type", subject);
                        RequestManager.sendRequest(BaseFeed.class, appContext,
                                UrlBuilder.build("api/v1/topic/share"), params, context, new ResponseCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T feed) {
                                        showMessage(feed.msg);
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFailure(T feed) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });

                            pwv_WebView.loadUrl("javascript:shareCallback('android')");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                });
                // Set after the default callback, so a custom listener takes its place, and then
                // neither the report nor the page callback runs.
                if (shareListener != null) {
                    shareAction.setCallback(shareListener);
                }
                return shareAction;
            }
        };

        // With share on start, the share button appears at once with empty share info. It uses
        // article mode when extraParam is non-empty.
        if (isShareOnStart) {
            if (!TextUtils.isEmpty(extraParam)) {
                shareDialog.setArticleShare(true);
                setArticleShareInfo("", "", "", "");
            } else {
                setShareInfo("", "", "", "");
            }
        }

        // Empty titles from the web view are ignored by updateTitle.
        pwv_WebView.setCallback(title -> updateTitle(title));

        // JavaScript has to stay enabled for both the bridge and the javascript: call made after
        // sharing.
        pwv_WebView.getSettings().setAllowFileAccess(true);
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setLoadsImagesAutomatically(true);
        pwv_WebView.getSettings().setDomStorageEnabled(true);

        // Exposed to the page under the name JavascriptInterface. Its methods only post beans, and
        // the navigation happens in handleMessage.
        pwv_WebView.addJavascriptInterface(new JsInterface(), "JavascriptInterface");


        pwv_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {

                // Reset at every start, so a new load after an error can update the UI again.
                isPageValid = true;
                pwv_WebView.startProgress(); // show progress bar
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // After a main-frame error, finishes until the next page start leave the retry
                // view, back buttons and title untouched.
                if (!isPageValid) {
                    return;
                }

                AppConstants.counterG = 0;
                // The close and back buttons are shown only while there is history to go back
                // through.
                tv_close.setVisibility(pwv_WebView.canGoBack() ? View.VISIBLE : View.GONE);
                iv_left.setVisibility(pwv_WebView.canGoBack() ? View.VISIBLE : View.GONE);
                hideLoadingView();
                // An empty page title leaves the title bar alone, and setTitleText still prefers
                // customTitle.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setTitleText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode,
                                        String description, final String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);

                // On API 23 and later this legacy overload does nothing, and the request-based
                // overload below handles errors, so one failure is not handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                // Marked invalid before the retry view is shown, so the onPageFinished that
                // follows does not hide it.
                isPageValid = false;

                // With no network the retry view is shown; with a network the empty-page retry
                // view is shown. Tapping either one shows the loading view and reloads.
                if (!AppUtil.isNetworkAvailable(activity)) { // 加载html错误 判定是否有网络
                    showRetryView(v -> {
                        reloadOnRetry();
                    }); // 网络不佳的情况下 点击重试
                } else { // 弹出空页面提示
                    showEmptyRetryView(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showLoadingView();
                            pwv_WebView.reload();
                        }
                    });
                }
            }

            private void reloadOnRetry() {
                showLoadingView();
                pwv_WebView.reload();
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures change the UI. A failed image or script leaves the page
                // as it is.
                if (request.isForMainFrame()) {
                    isPageValid = false;

                    if (!AppUtil.isNetworkAvailable(activity)) { // 加载html错误 判定是否有网络
                        showRetryView(v -> {
                            reloadOnRetryRequest();
                        }); // 网络不佳的情况下 点击重试
                    } else { // 弹出空页面提示
                        showEmptyRetryView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showLoadingView();
                                pwv_WebView.reload();
                            }
                        });
                    }
                }

            }

            private void reloadOnRetryRequest() {
                showLoadingView();
                pwv_WebView.reload();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

                super.onReceivedSslError(view, handler, error);
            }

            // Returning true keeps the web view from loading the URL itself; returning false lets
            // it load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil2.debug(TAG, "shouldOverrideUrlLoading: url = " + url);

                // Phone links open the system dialer through ACTION_VIEW.
                if (url.startsWith("tel:")) { // 调用拨号程序
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                }

                // Payment-app scheme URLs are handed to the system. If no app can open them,
                // starting the activity throws and a toast is shown instead. The URL is consumed
                // either way.
                if (url.startsWith("weixin://wap/pay?")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,
                                        "检测到你的手机没有安装微信", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }

                    return true;
                }

                // URLs with this intent prefix are dropped: they are neither loaded nor launched.
                if (url.startsWith("intent://m.taobao.com/tbopen/index.html?")) {
                    //取消打开淘宝
                    return true;
                }

                // This login URL is opened outside the web view. A failure to launch it is
                // ignored, and the URL is still consumed.
                if (url.startsWith("https://login.m.taobao.com/login.htm?loginFrom=wap_tmall")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                    return true;

                }

                return false;

            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    if (request.getMethod().equalsIgnoreCase("get")) {
                        String scheme = request.getUrl().getScheme().trim();

                        Map<String, String> headers = request.getRequestHeaders();
                        String urlStr = request.getUrl().toString();
                        Log.d(TAG, "request.getUrl().toString(): " + urlStr);

                        if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) && request.getUrl().toString().contains(".css")) {
                            try {
                                URL url = new URL(urlStr);
                                URLConnection connection = url.openConnection();
                                String ip = httpDnsService.getIpByHostAsync(url.getHost());
                                if (ip != null) {
                                    Log.d(TAG,"Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS successfully!");
                                    // Only the first match of the host text is replaced, and the
                                    // original host goes back into the Host header so the server
                                    // still sees the name.
                                    String newUrl = urlStr.replaceFirst(url.getHost(), ip);
                                    connection = (HttpURLConnection) new URL(newUrl).openConnection();
                                    connection.setRequestProperty("Host", url.getHost());
                                }

                                // The page's own request headers are copied onto whichever
                                // connection is used, the direct one or the IP-based one.
                                for (String header : headers.keySet()) {
                                    connection.setRequestProperty(header, headers.get(header));
                                }
                                Log.d(TAG, "ContentType: " +connection.getContentType());

                                // The MIME type is the response's content type, and the charset is
                                // fixed at UTF-8. Reading the content type and the input stream is
                                // what actually opens the connection.
                                return new WebResourceResponse(connection.getContentType(), "UTF-8", connection.getInputStream());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url ){
                if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
                    String scheme = Uri.parse(url).getScheme().trim();
                    Log.d(TAG, "url: " + url);
                    if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) && url.contains(".css")) {
                        try {
                            URL newUrl = new URL(url);
                            URLConnection connection = newUrl.openConnection();
                            String ip = httpDnsService.getIpByHostAsync(newUrl.getHost());
                            if (ip != null) {
                                Log.d(TAG,"Get IP: " + ip + " for host: " + newUrl.getHost() + " from HTTPDNS successfully!");
                                String myNewUrl = url.replaceFirst(newUrl.getHost(), ip);
                                connection = (HttpURLConnection) new URL(myNewUrl).openConnection();
                                connection.setRequestProperty("Host", newUrl.getHost());
                            }

                            Log.d(TAG, "ContentType: " +connection.getContentType());

                            return new WebResourceResponse(connection.getContentType(), "UTF-8", connection.getInputStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

        });

        // First load. The client and the bridge above are already in place.
        pwv_WebView.loadUrl(homeUrl);

    }

    /**
     * Each bridge method only builds a bean and posts it. The tag strings must match the cases in
     * handleMessage, or the call is dropped.
     */
    public class JsInterface {
        @JavascriptInterface
        public void gotoSpecialWithTagId(String id) {
            BaseH5Bean baseH5Bean = new BaseH5Bean();
            baseH5Bean.tag = "gotoSpecialWithTagId";
            baseH5Bean.id = id;
            postBean(baseH5Bean);
        }

        @JavascriptInterface
        public void gotoHospitalServiceMenu(String type) {
            BaseH5Bean baseH5Bean = new BaseH5Bean();
            baseH5Bean.tag = "gotoHospitalServiceMenu";
            baseH5Bean.type = type;
            postBean(baseH5Bean);

        }

        @JavascriptInterface
        public void openMiniProgram(String userName, String path) {
            BaseH5Bean baseH5Bean = new BaseH5Bean();
            baseH5Bean.tag = "openMiniProgram";
            baseH5Bean.id = userName;
            baseH5Bean.url = path;
            postBean(baseH5Bean);
        }

        @JavascriptInterface
        public void gotoDiary(String id) {
            BaseH5Bean baseH5Bean = new BaseH5Bean();
            baseH5Bean.tag = "gotoDiary";
            baseH5Bean.id = id;
            postBean(baseH5Bean);
        }
    }

    private void updateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitleText(title);
    }

    /**
     * Exposes the web view's history state to callers outside the fragment.
     */
    public boolean canGoBack() {
        return pwv_WebView.canGoBack();
    }

    /**
     * Going back first hides both share buttons and clears the dialog's display content, so a page
     * must set its share info again. With no history, the current page is reloaded instead.
     */
    public void goBackOrReload() {
        if (pwv_WebView.canGoBack()) {
            hideShareButtons();
            pwv_WebView.goBack();
        } else {
            pwv_WebView.reload();
        }
    }

    /**
     * Also wired by the generated ViewBinder. The four ids handled here are the ones it attaches
     * listeners to.
     */
    @OnClick({R.id.iv_left, R.id.tv_close, R.id.iv_share, R.id.iv_article_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left: {
                goBackOrReload();
            }
            break;

            case R.id.tv_close: {
                // Steps back one history entry at a time until none is left, which returns to the
                // first page. With no history it does nothing.
                if (pwv_WebView.canGoBack())
                    do {
                        pwv_WebView.goBack();
                    } while (pwv_WebView.canGoBack());
            }
            break;
            case R.id.iv_share:
            // Both buttons open the same dialog. Article mode or normal mode was set earlier by
            // the share setup methods.
            case R.id.iv_article_share: {
                shareDialog.show();
            }
            break;
        }
    }

    /**
     * A non-empty customTitle always wins over the title passed in.
     */
    protected void setTitleText(String title) {
        tv_title.setText(!TextUtils.isEmpty(customTitle) ? customTitle : title);
    }

    /**
     * Each call replaces the button's listener. The tap opens the URL in the generic H5 activity
     * with sharing hidden and the given login flag.
     */
    protected void setRightButton(String rightText, String rightUrl, boolean needLogin) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(rightText);
        tv_right.setOnClickListener(view -> openH5Page(rightUrl, needLogin, view));
    }

    private void openH5Page(String url, boolean needLogin, View view) {
        Intent intent = new Intent(activity, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, url);
        intent.putExtra(BaseH5Activity.EXTRA_NEED_LOGIN, needLogin);
        intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, false);
        startActivity(intent);
    }

    protected void hideRightButton() {
        tv_right.setVisibility(View.GONE);
    }

    /**
     * Takes effect the next time the dialog builds a share action. Only results are forwarded, and
     * a null callback is tolerated.
     */
    protected void setShareCallback(ShareDialog.ShareResultCallback socializeAPICallback) {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                if (socializeAPICallback != null) {
                    socializeAPICallback.onResult(shareMedia);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    /**
     * Shows the normal share button. The dialog's article mode follows extraParam, and its display
     * content is cleared.
     */
    protected void setShareInfo(String title, String description, String imageUrl, String url) {
        if (!TextUtils.isEmpty(title)) {
            shareTitle = title;
        }
        if (!TextUtils.isEmpty(description)) {
            shareDescription = description;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareImageUrl = imageUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
        iv_share.setVisibility(View.VISIBLE);
        iv_article_share.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(extraParam)) {
            shareDialog.setArticleShare(true);
        } else {
            shareDialog.setArticleShare(false);
        }
        shareDialog.setDisplayContent("");
    }

    /**
     * Always uses non-article mode, and the given text becomes the dialog's display content.
     */
    protected void setShareInfoWithText(String title, String description, String imageUrl, String url, String displayContent) {
        if (!TextUtils.isEmpty(title)) {
            shareTitle = title;
        }
        if (!TextUtils.isEmpty(description)) {
            shareDescription = description;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareImageUrl = imageUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
        iv_share.setVisibility(View.VISIBLE);
        iv_article_share.setVisibility(View.GONE);
        shareDialog.setArticleShare(false);
        shareDialog.setDisplayContent(displayContent);
    }

    /**
     * Only switches which button is visible. The dialog's mode and display content stay as they
     * were, which is why initData sets article mode itself before calling this.
     */
    protected void setArticleShareInfo(String title, String description, String imageUrl, String url) {
        if (!TextUtils.isEmpty(title)) {
            shareTitle = title;
        }
        if (!TextUtils.isEmpty(description)) {
            shareDescription = description;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareImageUrl = imageUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
        iv_share.setVisibility(View.GONE);
        iv_article_share.setVisibility(View.VISIBLE);
    }

    protected void hideShareButtons() {
        iv_share.setVisibility(View.GONE);
        iv_article_share.setVisibility(View.GONE);
        shareDialog.setDisplayContent("");
    }

    /**
     * An empty URL leaves the button's visibility and listener as they were.
     */
    protected void showQuestionButton(String questionUrl) {
        if (TextUtils.isEmpty(questionUrl)) {
            return;
        }
        iv_question.setVisibility(View.VISIBLE);
        iv_question.setOnClickListener(view -> openQuestionPage(questionUrl, view));
    }

    /**
     * Opens the page with sharing hidden and without a login flag.
     */
    private void openQuestionPage(String url, View view) {
        Intent intent = new Intent(activity, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, url);
        intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, false);
        activity.startActivity(intent);
    }

    protected void hideQuestionButton() {
        iv_question.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends a view event each time the fragment becomes visible again.
        if (!hidden) {

            StatisticsUtil.track(activity, "hospital_index", "view", "", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause, so page-time analytics cover only the time the
        // fragment is resumed.
        MobclickAgent.onPageStart("HospitalFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("HospitalFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests registered under TAG once the fragment is no longer visible.
        RequestManager.cancelRequests(appContext, TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops bridge messages still queued, so none of them starts an activity after the
        // fragment is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View getTargetView() {
        return pwv_WebView;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public String subject = "";

}
