/*
 * Hosts a web page in the X5 WebView under a title bar whose share, help, phone, right-text and
 * close controls are switched on by subclasses and page scripts. readArguments copies the launch
 * extras into fields. initWebView then adds user and visitor query parameters for the app's own
 * hosts, configures the view and installs a client that handles errors, certificate prompts,
 * special URL schemes and stylesheet requests resolved through HTTPDNS, and only then loads the
 * URL. The share fields are read and rewritten by the nested WebShareDialog when a share is built.
 * WebShareListener reports a finished share to the server and calls the page's shareCallback.
 */
package cn.velrenex.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.SobotGoodsBean;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.elves.RedPackageTixianActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.TencentWebView;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.view.layout.OpenMiniProgramView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

public abstract class BaseWebActivity extends BaseAppCompatActivity{
    @Bind(R.id.pwv_WebView)
    protected TencentWebView pwv_WebView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_question)
    ImageView iv_question;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_article_share)
    ImageView iv_article_share;
    @Bind(R.id.iv_phone)
    ImageView iv_phone;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_close)
    TextView tv_close;
    @Bind(R.id.omp_view)
    protected OpenMiniProgramView omp_view;//打开小程序的浮标

    /**
     * Created in initWebView; onViewClick and every share helper dereference it, so they must not
     * run before initWebView.
     */
    protected ShareDialog shareDialog;

    private static final String TAG = "BaseWebActivity";

    /**
     * Stays null until setShareCallback runs; while null, WebShareDialog keeps its own reporting
     * listener on the share action.
     */
    UMShareListener umShareListener;

    /**
     * Static, so all instances share it, and each initWebView call replaces it; both interception
     * callbacks read it to resolve stylesheet hosts.
     */
    private static com.alibaba.sdk.android.httpdns.HttpDnsService httpDnsService;
    /**
     * Passed as the account id to HttpDns.getService.
     */
    public static final String webAppId = "HTTPDNS_ACCOUNT_ID";

    protected cn.velrenex.ui.activity.web.WebJsHelper webJsHelper = new cn.velrenex.ui.activity.web.WebJsHelper(this);

    /**
     * Public key names so callers can build launch intents; readArguments reads the extras under
     * these same names.
     */
    public static String isFirstKey = "is_first";
    public static String hideShowbarKey = "hide_showbar";
    public static String fromTypeKey = "from_type";

    public static String bundleUrl = "bundle_url";
    public static String bundleType = "bundle_type";
    public static String bundleTitle = "bundle_title";
    public static String addUuidKey = "add_uuid";
    public static String addUidKey = "add_uid";
    public static String addExtraKey = "add_extra";
    public static String addArticleIdKey = "add_articleid";
    public static String showShareKey = "show_share";
    public static String shareImgKey = "share_img";
    public static String shareTitleKey = "share_title";
    public static String shareContentKey = "share_content";
    public static String shareUrlKey = "share_url";

    /**
     * A value of 1 makes onDestroy open NewVelrenexActivity.
     */
    private int fromType = 0;
    private boolean isFirst = true;

    protected String url = "";
    private boolean addUuid = false;
    private boolean addUid = false;
    /**
     * Set true at each page start and false by a main-frame error; onPageFinished only shows
     * content while it is still true.
     */
    private boolean pageOk = true;
    protected String type = "";
    protected String title = "";
    private boolean showShare = false;
    protected String shareImage = "";
    protected String shareTitleText = "";
    protected String shareContentText = "";
    protected String shareUrlText = "";
    protected String articleId;
    /**
     * Number dialed by the second item of the phone menu.
     */
    private String phoneNumber = "";

    /**
     * JSON parsed into a SobotGoodsBean for the consultation menu item; a non-empty value makes
     * initWebView show the phone button.
     */
    public String extraJson = "";

    /**
     * Popup menu with the consult and dial items, rebuilt by initShareMenu and opened from the
     * phone icon.
     */
    private LoadingDialog actionMenu;

    protected boolean enabled = true;

    /**
     * 读取传入参数
     */
    @Override
    protected void readArguments(Bundle bundle) {
        // Every missing key falls back to the default given here; articleId has none and can stay
        // null, which TextUtils.isEmpty treats as empty.
        fromType = bundle.getInt(fromTypeKey, 0);
        isFirst = bundle.getBoolean(isFirstKey, true);
        url = bundle.getString(bundleUrl, "");
        addUuid = bundle.getBoolean(addUuidKey, false);
        addUid = bundle.getBoolean(addUidKey, false);
        type = bundle.getString(bundleType, "");
        title = bundle.getString(bundleTitle, "");
        articleId = bundle.getString(addArticleIdKey);
        extraJson = bundle.getString(addExtraKey, "");

        //share
        showShare = bundle.getBoolean(showShareKey, false);
        shareImage = bundle.getString(shareImgKey, AppConstants.DEFAULT_SHARE_ICON);
        // Defaults chain through the earlier values: with only a title "A" and a url given, title
        // and content both become "A" and the share link is url as read here, without the
        // parameters initWebView appends later.
        shareTitleText = bundle.getString(shareTitleKey, title);
        shareContentText = bundle.getString(shareContentKey, shareTitleText);
        shareUrlText = bundle.getString(shareUrlKey, url);

        // An article view is tracked once each time arguments are read and an article id is
        // present.
        if (!TextUtils.isEmpty(articleId)) {
            StatisticsUtil.track(context, "article_detail", "view", articleId, "article", "");
        }
    }

    @Override
    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (url.contains("webapp.example") || url.contains("webapp-cn.example")) {
            if (addUid) {
                if (url.contains("?")) {
                    url = url + "&uid=" + CommonUserUtil.INSTANCE.getUid();
                } else {
                    url = url + "?uid=" + CommonUserUtil.INSTANCE.getUid();
                }
            }
            if (addUuid) {
                if (url.contains("?")) {
                    url = url + "&uuid=" + CommonUserUtil.INSTANCE.getUid();
                } else {
                    url = url + "?uuid=" + CommonUserUtil.INSTANCE.getUid();
                }
            }
            // A loginState of 0 marks the user as a visitor.
            if (NewVelrenexActivity.loginState == 0) {
                if (url.contains("?")) {
                    url = url + "&visitor=1";
                } else {
                    url = url + "?visitor=1";
                }
            }
        }

        // The matched text is itself a query parameter, so the URL already has a query and "&" is
        // the separator.
        if (url.contains("type=Othree_anniO")) {
            url = url + "&version=new";
        }

        // Shows the title extra right away; showTitle keeps preferring it over titles reported
        // later by the page.
        showTitle(title);
        if (TextUtils.equals(pageTag, "red_package_map")) {
            showExchangeButton();
        }

        // Pre-resolving these three hosts lets getIpByHostAsync in the interception callbacks
        // return a cached address instead of null.
        httpDnsService = com.alibaba.sdk.android.httpdns.HttpDns.getService(getApplicationContext(), webAppId);
        httpDnsService.setPreResolveHosts(new ArrayList<String>(Arrays.asList("webapp.example", "webapp-cn.example", "mall.webapp-cn.example")));

        // Must exist before the branch below, because the share helpers call into it.
        shareDialog = new WebShareDialog(this, context);
        // Empty arguments keep the values read from the extras. Article pages get the article
        // share button and the JS share binding, while other pages get the plain share button.
        if (showShare) {
            if (!TextUtils.isEmpty(articleId)) {
                shareDialog.setShowArticleShare(true);
                showArticleShare("","","","");
            } else {
                setShareInfo("","","","");
            }
        }

        // Titles pushed by page scripts go through onJsCallback, which ignores empty ones.
        pwv_WebView.setCallback(title -> {
            onJsCallback(title);
        });

        //允许访问文件
        pwv_WebView.getSettings().setAllowFileAccess(true);
        //允许执行js代码
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setLoadsImagesAutomatically(true);
        pwv_WebView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能

        // Subclasses return null to get no bridge; otherwise page scripts reach the object under
        // the name "JavascriptInterface".
        if (createJsInterface() != null) {
            pwv_WebView.addJavascriptInterface(createJsInterface(), "JavascriptInterface");
        }

        pwv_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Clears a failure left by the previous load so this load can finish normally.
                pageOk = true;
                pwv_WebView.startProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // After a main-frame failure the error view stays in place. On success the close
                // button is shown only while there is history to leave.
                if (pageOk) {
                    // A shared counter; a successful load resets it to zero.
                    AppConstants.pageLoadCount = 0; //页面加载成功初始化加载次数
                    tv_close.setVisibility(pwv_WebView.canGoBack() ? View.VISIBLE : View.GONE);

                    showContentView();

                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        showTitle(webView.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // From M on, the request-based overload below also reports errors, so this one
                // returns early and each failure shows one error view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                pageOk = false;
                if (!AppUtil.isNetworkAvailable(context)) {
                    // Without a network the network-error view is shown, otherwise a "connection
                    // failed, tap to refresh" view. Both retry by showing the loading view and
                    // reloading.
                    showNetworkError(view -> reloadPage(view));
                } else {
                    showErrorView("连接失败...\n点击刷新试试?", view -> retryLoad(view));
                }
            }

            private void reloadPage(View v) {
                showLoadingView();
                pwv_WebView.reload();
            }

            private void retryLoad(View v) {
                showLoadingView();
                pwv_WebView.reload();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Failed images, scripts and other subresources are ignored; only a failed main
                // document replaces the page with an error view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                pageOk = false;
                if (!AppUtil.isNetworkAvailable(context)) {
                    showNetworkError((View.OnClickListener) view -> reloadAfterError(view));
                } else {
                    showErrorView("连接失败...\n点击刷新试试?", view -> retryAfterError(view));
                }
            }

            private void reloadAfterError(View v) {
                showLoadingView();
                pwv_WebView.reload();
            }

            private void retryAfterError(View v) {
                showLoadingView();
                pwv_WebView.reload();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The SslErrorHandler waits for the user: confirming continues loading despite the
                // certificate error, and cancelling stops it.
                ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirm() {
                        handler.proceed();
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                        dismiss();
                    }
                };

                confirmDialog.setMessage("证书错误，是否继续访问？");
                confirmDialog.setConfirmText("继续");
                confirmDialog.setCancelText("取消");
                confirmDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtil2.log(TAG, "shouldOverrideUrlLoading: url = " + s);

                // Returning true keeps the WebView from loading the URL and hands it to the
                // system's dialer.
                if (s.startsWith("tel:")) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent1);
                    return true;
                }

                // This payment scheme is opened in an external app. When none is installed,
                // startActivity throws, and a toast says the app is missing instead of the page
                // failing.
                if (s.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));

                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BaseWebActivity.this, "检测到你的手机没有安装微信", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    return true;
                }

                // URLs with this prefix are swallowed: nothing opens and the WebView stays where
                // it is.
                if (s.startsWith("intent://m.taobao.com/tbopen/index.html?")) {
                    return true;
                }

                // This login page is opened outside the WebView; a failure to start it is ignored.
                if (s.startsWith("https://login.m.taobao.com/login.htm?loginFrom=wap_tmall")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }

                // Every other URL loads in the WebView itself.
                return false;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch the resource itself; only GET requests
                // with a URL go on.
                if (request == null || request.getUrl() == null || !request.getMethod().equalsIgnoreCase("get")) {
                    return null;
                }

                com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;

                String scheme = request.getUrl().getScheme().trim();

                Map<String, String> requestHeaders = request.getRequestHeaders();

                String url = request.getUrl().toString();

                Log.d("BaseWebActivity", "request.getUrl().toString(): " + url);

                // Only http or https URLs containing ".css" anywhere, including in the query, are
                // fetched here.
                if ((scheme.equalsIgnoreCase("http")
                        || scheme.equalsIgnoreCase("https")) && request.getUrl().toString().contains(".css")) {
                    try {
                        URL mUrl = new URL(url);
                        URLConnection connection = mUrl.openConnection();
                        // 通过阿里云HTTPDNS获取IP地址进行访问

                        String ip = httpDnsService.getIpByHostAsync(mUrl.getHost());
                        if (ip != null) {
                            // 通过HTTPDNS获取IP成功，进行URL替换和HOST头设置
                            Log.d("BaseWebActivity", "Get IP: " + ip + " for host: " + mUrl.getHost() + " from HTTPDNS successfully!");
                            url = url.replaceFirst(mUrl.getHost(), ip);

                            connection = (HttpURLConnection) new URL(url).openConnection();

                            connection.setRequestProperty("Host", mUrl.getHost());
                        }

                        // The page's own request headers are copied so the direct fetch sends the
                        // same headers the WebView would.
                        for (String key : requestHeaders.keySet()) {
                            connection.setRequestProperty(key, requestHeaders.get(key));
                        }

                        Log.d("BaseWebActivity", "ContentType: " + connection.getContentType());

                        // getContentType and getInputStream perform the request. An IOException
                        // leaves response null, so the WebView loads the stylesheet itself, and
                        // the charset is always reported as UTF-8.
                        response = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(connection.getContentType(), "UTF-8", connection.getInputStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return response;
            }

            // String-only variant of the interception above; it does the same address swap but
            // copies no request headers.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A URL without a scheme cannot be classified, so it is left to the WebView.
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
                    return null;
                }

                String scheme = Uri.parse(url).getScheme().trim();

                Log.d("BaseWebActivity", "url: " + url);

                if ((scheme.equalsIgnoreCase("http")
                        || scheme.equalsIgnoreCase("https")) && url.contains(".css")) {
                    try {
                        URL mUrl = new URL(url);
                        URLConnection connection = mUrl.openConnection();
                        // 通过阿里云HTTPDNS获取IP地址进行访问

                        String ip = httpDnsService.getIpByHostAsync(mUrl.getHost());
                        if (ip != null) {
                            // 通过HTTPDNS获取IP成功，进行URL替换和HOST头设置
                            Log.d("BaseWebActivity", "Get IP: " + ip + " for host: " + mUrl.getHost() + " from HTTPDNS successfully!");
                            url = url.replaceFirst(mUrl.getHost(), ip);

                            connection = (HttpURLConnection) new URL(url).openConnection();

                            connection.setRequestProperty("Host", mUrl.getHost());
                        }

                        Log.d("BaseWebActivity", "ContentType: " + connection.getContentType());

                        return new WebResourceResponse(connection.getContentType(), "UTF-8", connection.getInputStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        // Loaded only after the client and the bridge are installed, so the first page already
        // goes through them.
        pwv_WebView.loadUrl(url);

        // The phone button appears only when goods JSON was passed, with a fixed number for the
        // dial item.
        if (!TextUtils.isEmpty(extraJson)) {
            showPhoneButton("400-000-0000", extraJson);
        }
    }

    /**
     * 用JS回调的内容显示标题
     *
     * @param callBack
     */
    private void onJsCallback(String callBack) {
        // Empty titles from scripts are dropped so the current title stays.
        if (TextUtils.isEmpty(callBack)) {
            return;
        }

        showTitle(callBack);
    }

    /**
     * ssl证书验证失败时弹窗由用户选择是否继续访问
     */
    public static void showSslErrorDialog(Context context, final android.webkit.SslErrorHandler handler) {
        if (context == null || handler == null) {
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                handler.proceed();
                dismiss();
            }

            @Override
            public void onCancel() {
                handler.cancel();
                dismiss();
            }
        };

        confirmDialog.setMessage("证书错误，是否继续访问？");
        confirmDialog.setConfirmText("继续");
        confirmDialog.setCancelText("取消");
        confirmDialog.show();
    }

    /**
     * 按钮点击监听
     */
    @OnClick({R.id.iv_left, R.id.tv_close, R.id.iv_share, R.id.iv_article_share})
    public void onViewClick(View view) {
        // iv_left walks back through web history and closes the screen only when there is none;
        // the share buttons are hidden because they were set up for the page being left.
        switch (view.getId()) {
            case R.id.iv_left:
                if (pwv_WebView.canGoBack()) {
                    hideShareButtons();
                    pwv_WebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
            case R.id.iv_article_share:
                shareDialog.show();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    protected void showTitle(String title) {
        // The title extra always wins: with title "Help", a page title "X" still shows "Help";
        // page and script titles appear only when no title extra was given.
        tv_title.setText(!TextUtils.isEmpty(this.title) ? this.title : title);
    }

    protected void showExchangeButton() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("兑换");
        tv_right.setTextColor(Color.parseColor("#FD5450"));
        tv_right.setOnClickListener(view -> {
            onExchangeClick(view);
        });
    }

    private void onExchangeClick(View view) {
        startActivity(new Intent(context, RedPackageTixianActivity.class));
    }

    /**
     * The click opens BaseH5Activity with the given url; needShare is sent under the addUuidKey
     * extra, and isFirst is false.
     */
    protected void setRightButton(String content, String url, boolean needShare) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(content);
        tv_right.setOnClickListener(view -> {
            openH5Page(url, needShare, view);
        });
    }

    private void openH5Page(String url, boolean needShare, View view) {
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.bundleUrl, url);
        intent.putExtra(BaseH5Activity.addUuidKey, needShare);
        intent.putExtra(BaseH5Activity.isFirstKey, false);
        startActivity(intent);
    }

    protected void hideRightButton() {
        tv_right.setVisibility(View.GONE);
    }

    protected void showPhoneButton(String phone, String phoneOrder) {
        // Rebuilds the menu on every call, so a second call does not stack menus.
        initShareMenu();
        phoneNumber = phone;
        extraJson = phoneOrder;
        iv_phone.setVisibility(View.VISIBLE);
        // With an empty number the icon is still shown but gets no click listener.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        iv_phone.setOnClickListener(view -> {
            onPhoneClick(view);
        });
    }

    private void onPhoneClick(View view) {
        if (actionMenu != null) {
            actionMenu.showAtView(view, true);
        }
    }

    protected void hidePhoneButton() {
        iv_phone.setVisibility(View.GONE);
    }

    protected void setShareCallback(ShareDialog.ShareResultCallback cb) {
        // Only a successful result reaches cb, and a null cb is ignored; start, error and cancel
        // events do nothing.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (cb != null) {
                    cb.onResult(share_media);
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
     * Empty arguments keep the current values. The dialog's article mode follows whether an
     * article id exists, and its extra share text is cleared.
     */
    protected void setShareInfo(String title, String content, String img, String url) {
        if (!TextUtils.isEmpty(title)) {
            shareTitleText = title;
        }

        if (!TextUtils.isEmpty(content)) {
            shareContentText = content;
        }

        if (!TextUtils.isEmpty(img)) {
            shareImage = img;
        }

        if (!TextUtils.isEmpty(url)) {
            shareUrlText = url;
        }

        iv_share.setVisibility(View.VISIBLE);
        iv_article_share.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(articleId)) {
            shareDialog.setShowArticleShare(true);
        } else {
            shareDialog.setShowArticleShare(false);
        }
        shareDialog.setShareText("");
    }

    /**
     * Like setShareInfo, but the dialog always leaves article mode and carries the given text.
     */
    protected void setShareInfoWithText(String title, String content, String img, String url, String text) {
        if (!TextUtils.isEmpty(title)) {
            shareTitleText = title;
        }

        if (!TextUtils.isEmpty(content)) {
            shareContentText = content;
        }

        if (!TextUtils.isEmpty(img)) {
            shareImage = img;
        }

        if (!TextUtils.isEmpty(url)) {
            shareUrlText = url;
        }

        iv_share.setVisibility(View.VISIBLE);
        iv_article_share.setVisibility(View.GONE);

        shareDialog.setShowArticleShare(false);
        shareDialog.setShareText(text);
    }

    protected void showArticleShare(String title, String content, String img, String url) {
        if (!TextUtils.isEmpty(title)) {
            shareTitleText = title;
        }

        if (!TextUtils.isEmpty(content)) {
            shareContentText = content;
        }

        if (!TextUtils.isEmpty(img)) {
            shareImage = img;
        }

        if (!TextUtils.isEmpty(url)) {
            shareUrlText = url;
        }

        // Shows the article button instead of the plain one, hands the dialog to webJsHelper and
        // reports each successful share through onArticleShared.
        iv_share.setVisibility(View.GONE);
        iv_article_share.setVisibility(View.VISIBLE);
        webJsHelper.bindArticleShare(articleId, shareDialog);
        setShareCallback(share_media -> {
            onShareResult(share_media);
        });
    }

    private void onShareResult(SHARE_MEDIA share_media) {
        webJsHelper.onArticleShared();
    }

    /**
     * Also clears the dialog's share text, so text from the previous page is not shared from the
     * next.
     */
    protected void hideShareButtons() {
        iv_share.setVisibility(View.GONE);
        iv_article_share.setVisibility(View.GONE);
        shareDialog.setShareText("");
    }

    protected void showQuestionButton(String url) {
        // Without a URL the help icon stays hidden.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        iv_question.setVisibility(View.VISIBLE);
        iv_question.setOnClickListener(view -> {
            openQuestionH5(url, view);
        });
    }

    private void openQuestionH5(String url, View view) {
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.bundleUrl, url);
        intent.putExtra(BaseH5Activity.isFirstKey, false);
        context.startActivity(intent);
    }

    protected void hideQuestionButton() {
        iv_question.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Before destruction a source value of 1 opens NewVelrenexActivity, with a fade
        // transition.
        if (fromType == 1) {
            startActivity(new Intent(context, NewVelrenexActivity.class));
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }

        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base class cleans up.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also walks through web history first and hides the share buttons,
        // just like iv_left.
        if (keyCode == KeyEvent.KEYCODE_BACK && pwv_WebView.canGoBack()) {
            hideShareButtons();
            pwv_WebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected View getCustomToolbar() {
        return pwv_WebView;
    }

    /**
     * Called from initWebView; the returned object becomes the page's "JavascriptInterface"
     * bridge, and null means no bridge.
     */
    protected abstract Object createJsInterface();

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity_baseh5;
    }

    /**
     * Dismisses and drops any earlier menu; items are added in the order that onMenuItemClick's
     * positions expect.
     */
    public void initShareMenu() {
        if (actionMenu != null) {
            actionMenu.dismissMenu();
            actionMenu = null;
        }

        actionMenu = new LoadingDialog(context);
        actionMenu.setOnItemClickListener((item, pos) -> {
            onMenuItemClick(item, pos);
        });
        actionMenu.addItem(new ActionItem(this, "在线咨询"));
        actionMenu.addItem(new ActionItem(this, "免费电话"));
    }

    private void onMenuItemClick(ActionItem item, int position) {
        switch (position) {
            case 0:
                // Position 0 starts a consultation with the goods parsed from extraJson and the
                // current page url; JSON that does not parse is ignored without feedback.
                if (extraJson != null) {
                    try {
                        Gson gson = new Gson();
                        SobotGoodsBean goodsBean = gson.fromJson(extraJson, SobotGoodsBean.class);
                        if (goodsBean != null){
                            SobotChatHelper.startConsultWithGoods(context, goodsBean.info, "", url);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 1:
                // Position 1 opens the dialer with phoneNumber filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Share dialog that builds each share from the owning activity's fields; this$0 keeps the
     * activity reference.
     */
    static class WebShareDialog extends ShareDialog {
        final BaseWebActivity this$0;

        WebShareDialog(BaseWebActivity activity, Context context) {
            super(context);
            this.this$0 = activity;
        }

        @Override
        public ShareAction createShareAction(boolean isAutoLogin, final String shareType) {
            // Everything from the first "uuid" and then from the first "token" is cut off, and the
            // link is written back into the activity field, so later shares reuse the trimmed
            // link.
            if (this$0.shareUrlText.contains("uuid")) {
                this$0.shareUrlText = this$0.shareUrlText.split("uuid")[0];
            }

            if (this$0.shareUrlText.contains("token")) {
                this$0.shareUrlText = this$0.shareUrlText.split("token")[0];
            }

            if (!this$0.shareUrlText.contains("?")) {
                this$0.shareUrlText = this$0.shareUrlText + "?showbar=1&fromapp=1";
            } else {
                if (!this$0.shareUrlText.contains("showbar=1")) {
                    this$0.shareUrlText = this$0.shareUrlText + "&showbar=1";
                }

                if (!this$0.shareUrlText.contains("fromapp=1")) {
                    this$0.shareUrlText = this$0.shareUrlText + "&fromapp=1";
                }
            }

            Object umImage;
            // ImageLoader.IMAGE_SUFFIX is added only to images on the http image host that lack it
            // and are not the default icon.
            if (!this$0.shareImage.contains(ImageLoader.IMAGE_SUFFIX)
                    && !AppConstants.DEFAULT_SHARE_ICON.equals(this$0.shareImage)
                    && this$0.shareImage.contains("http://img.webapp.example")) {
                umImage = new UMImage(this$0.context, this$0.shareImage + ImageLoader.IMAGE_SUFFIX);
            } else {
                umImage = new UMImage(this$0.context, this$0.shareImage);
            }

            UMWeb web = new UMWeb(this$0.shareUrlText);
            // The title falls back from the share title to the title extra and then to the text
            // shown in the title bar.
            web.setTitle(!TextUtils.isEmpty(this$0.shareTitleText) ? this$0.shareTitleText
                    : (!TextUtils.isEmpty(this$0.title) ? this$0.title : this$0.tv_title.getText().toString()));
            // An empty description repeats the title.
            web.setDescription(!TextUtils.isEmpty(this$0.shareContentText) ? this$0.shareContentText : web.getTitle());
            web.setThumb((UMImage) umImage);
            // The activity's context is cast to Activity, because ShareAction needs one.
            ShareAction shareAction = (new ShareAction((Activity) this$0.context)).withMedia(web).setCallback(
                    new WebShareListener(this, shareType));
            // A subclass callback set through setShareCallback is set after the reporting
            // listener, so that callback gets the share result.
            if (this$0.umShareListener != null) {
                shareAction.setCallback(this$0.umShareListener);
            }

            return shareAction;
        }
    }

    static class WebShareListener implements UMShareListener {
        final WebShareDialog this$1;
        final String val$shareType;

        WebShareListener(WebShareDialog dialog, String shareType) {
            this$1 = dialog;
            val$shareType = shareType;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A successful share is reported with the user's access token and the share type
            // chosen in the dialog.
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            params.put("share_type", val$shareType);
            RequestManager.request(BaseFeed.class, this$1.this$0.getApplicationContext(), UrlBuilder.build("api/v1/topic/share", new String[0]), params, this$1.requestTag,
                    new ShareReportCallback(this));

            // After reporting, the page's shareCallback function runs with 'android' as its
            // argument.
            this$1.this$0.pwv_WebView.loadUrl("javascript:shareCallback('android')");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

    static class ShareReportCallback implements ResponseCallback {
        final WebShareListener this$2;

        ShareReportCallback(WebShareListener listener) {
            this$2 = listener;
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public <T extends BaseFeed> void onFail(T obj) {
            // A failed report shows the server's msg through the share dialog.
            this$2.this$1.showMessage(obj.msg);
        }

        @Override
        public <T extends BaseFeed> void onSuccess(T obj) {

        }
    }
}
