/*
 * Shows one article in a WebView and lets the user collect, share or reply to it. loadArticle
 * reads the intent extras into fields, sets up the WebView with its callback, its client and the
 * ReplyBridge script object, and picks the page address from articleFrom. checkCollectState then
 * asks the server for the favourite state, and markMessageRead marks the message as read. loadUrl
 * is the single entry point for page loads: it remembers the address for the retry view and
 * appends the user id. pushFlag decides whether leaving opens VelrenexActivity, and replying
 * blocks repeated reply screens until the activity resumes.
 */
package cn.velrenex.ui.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.ArticleCollectFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.activity.other.AddArticalActivity;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.ProgressWebView;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 显示文章详情页面
 * 
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ArticleDetailedActivity extends BaseSwipeBackActivity implements TextWatcher, View.OnClickListener,
        View.OnTouchListener {
    public static final String PUSH_FLAG = "push_flag";
    public static final String ARTICLE_FROM = "article_from";
    public static final String ARTICLE_TITLE = "article_title";
    public static final String ARTICLE_ID = "article_id";
    public static final String ARTICLE_IMAGE = "article_image";
    public static final String ARTICLE_URL = "article_url";
    public static final String ID_KEY = "_id";

    // Values for the ARTICLE_FROM extra. loadArticle, checkCollectState and the favourite handling
    // branch on them, and FROM_TOPIC is the default when the extra is absent.
    public static final int FROM_TOPIC = 0;
    public static final int FROM_NEWS = 1;
    public static final int FROM_MESSAGE = 2;
    public static final int FROM_MEDICAL = 3;

    /**
     * push标志，1代表从推送进入，返回时打开主界面
     */
    private int pushFlag = 0;
    String imageUrl = "";
    // 文章Id
    String articleId = "";
    // 文章Title
    String articleTitle = "";
    // 文章来源，话题和新闻
    int articleFrom = FROM_TOPIC;
    boolean urlLoaded = true;
    // Holds the address without the user id, so a retry reloads the base address and loadUrl
    // appends the id again.
    String currentUrl = "";
    // Passed to ShareDialog.setShareType when the share icon is tapped; nothing in this class
    // changes it from 0.
    int shareMode = 0;
    @Bind(R.id.article_title_text)
    TextView article_title_text;
    @Bind(R.id.article_webview)
    ProgressWebView article_webview;
    @Bind(R.id.loadingImageView)
    ImageView loadingImageView;
    @Bind(R.id.net_refreash)
    LinearLayout nonet_layout;
    @Bind(R.id.article_fav_icon_image)
    ImageView article_fav_icon_image;
    @Bind(R.id.article_bottom_layout)
    RelativeLayout article_bottom_layout;

    private String messageId;
    BaseFeed baseFeed;
    ArticleCollectFeed cFeed;
    UMShareListener shareListener;
    // judge is if being reply.avoid you double click add comment
    private boolean replying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.article_detail_layout;
    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The sharing library's Config.dialog and shareListener are set before loadArticle, so
        // both exist before any share or page callback can run.
        Config.dialog = new LoadingDialog(this);
        shareListener = new ShareListener(this);
        loadArticle();
    }

    protected void setTitle(String title) {
        // The articleTitle extra takes priority; the argument is shown only when that extra is
        // null or empty.
        if (TextUtils.isEmpty(articleTitle)) {
            article_title_text.setText(title);
        } else {
            article_title_text.setText(articleTitle);
        }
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

    /**
     * 加载文章
     */
    private void loadArticle() {
        Intent intent = getIntent();
        // 文章标题
        articleTitle = intent.getStringExtra(ARTICLE_TITLE);

        // 文章来源
        articleFrom = intent.getIntExtra(ARTICLE_FROM, FROM_TOPIC);

        // 文章Id
        articleId = intent.getStringExtra(ARTICLE_ID);
        imageUrl = intent.getStringExtra(ARTICLE_IMAGE);
        // push标志，1代表从推送进入
        pushFlag = intent.getIntExtra(PUSH_FLAG, 0);

        // The bottom bar, the retry view and the loading image all start hidden. loadUrl shows the
        // loading image, and the medical branch below hides the bottom bar again.
        article_bottom_layout.setVisibility(View.GONE);
        nonet_layout.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);

        article_webview.getSettings().setJavaScriptEnabled(true);
        article_webview.getSettings().setBlockNetworkImage(false);
        setTitle(articleTitle);
        article_webview.setCallback(new ArticleCallback(this));
        // Pages call reply on the object registered under the name JavascriptInterface, which
        // works only because JavaScript is enabled just above.
        article_webview.addJavascriptInterface(new ReplyBridge(this), "JavascriptInterface");
        article_webview.setWebViewClient(new ArticleWebViewClient(this));
        // FROM_MESSAGE loads the same topic page as FROM_TOPIC, built from articleId, while
        // FROM_NEWS takes the full address from the ARTICLE_URL extra. Any other articleFrom value
        // loads nothing.
        if (articleFrom == FROM_TOPIC || articleFrom == FROM_MESSAGE) {
            loadUrl(UrlUtils.buildUrl("topic/", new String[]{articleId}));
        } else if (articleFrom == FROM_NEWS) {
            loadUrl(intent.getStringExtra(ARTICLE_URL));
        } else if (articleFrom == FROM_MEDICAL) {
            loadUrl("http://medical.example:8080/portal/go_medical_info" + "?tag_id="
                    + articleId);
            article_bottom_layout.setVisibility(View.GONE);
        }
        // Called for every source, but it sends a request only for topics and news, and only when
        // login info exists.
        checkCollectState();
        if (articleFrom == FROM_MESSAGE) {
            messageId = getIntent().getStringExtra(ID_KEY);
            markMessageRead();
        }
    }


    private void checkCollectState() {
        // Topics are identified by topic_id and news by art_id. Both requests send the stored
        // access token, which defaults to an empty string.
        if (LoginChecker.hasLoginInfo(context)) {
            if (articleFrom == FROM_TOPIC) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
                params.put("topic_id", articleId);
                HttpRequest.request(ArticleCollectFeed.class, context, HttpRequest.getApiUrl("api/v1/topic/ck_collect"), params, new TopicCollectStateCallback(this));
            } else if (articleFrom == FROM_NEWS) {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
                params2.put("art_id", articleId);
                HttpRequest.request(ArticleCollectFeed.class, context, HttpRequest.getApiUrl("api/v1/news/c/ck_collect"), params2, new NewsCollectStateCallback(this));
            }
        }
    }

    private void markMessageRead() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("obj_id", messageId);
        params.put("type", "reply");
        HttpRequest.request(BaseFeed.class, context, HttpRequest.getApiUrl("api/v1/user/msgRead"), params,
                new MessageReadCallback(this));
    }

    public void loadUrl(String url) {
        currentUrl = url;
        urlLoaded = true;

        if (article_webview != null) {
            nonet_layout.setVisibility(View.GONE);
            // The loading image is shown, and the WebView hidden, only when the image is not
            // already visible, so repeated loads do not restart the spinning animation.
            if (loadingImageView.getVisibility() == View.GONE) {
                loadingImageView.setVisibility(View.VISIBLE);
                article_webview.setVisibility(View.GONE);
                Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_round);
                loadingAnimation.setFillAfter(true);
                if (loadingAnimation != null) {
                    loadingImageView.startAnimation(loadingAnimation);
                }
            }
            String user_id = UserPrefs.getString(context, "user_id", "");
            // With user id 7, an address with no query such as a/b becomes a/b?uuid=7, and
            // a/b?scroll=1 becomes a/b?scroll=1&uuid=7.
            if (url.contains("?")) {
                url += "&uuid=" + user_id;
            } else {
                url += "?uuid=" + user_id;
            }
            article_webview.loadUrl(url);
        }
    }

    /**
     * 注入js脚本
     */
    void injectScript() {
        // The asset text is passed to the WebView's loadUrl exactly as read. When the read fails,
        // readAssetText returns an empty string and nothing is loaded.
        String gelleScript = readAssetText("imageload.js");
        if (!TextUtils.isEmpty(gelleScript)) {
            article_webview.loadUrl(gelleScript);
        }
    }

    /**
     * 读取 assets 里的文本
     * 
     * @param fileName
     *            文件名
     * @return 文本内容，读取失败时为空串
     */
    private String readAssetText(String fileName) {
        try {
            InputStream in = getResources().getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            String result = "";
            // readLine strips line endings and the lines are joined with nothing between them, so
            // lines "a" and "b" produce "ab".
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick({
            R.id.net_refreash, R.id.article_back_image_layout, R.id.article_share_icon_image,
            R.id.article_fav_icon_image
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_refreash:
                // The retry view reloads only after some address has been loaded.
                if (!TextUtils.isEmpty(currentUrl)) {
                    loadUrl(currentUrl);
                }
                break;
            case R.id.article_back_image_layout:
                // After arriving from a push, VelrenexActivity is started before finishing.
                // pushFlag is then cleared so the key handlers do not start it again.
                if (pushFlag == 1) {
                    startActivity(new Intent(context, VelrenexActivity.class));
                    pushFlag = 0;
                }
                finish();
                break;
            case R.id.article_share_icon_image:
                ShareDialog shareDialog = new ArticleShareDialog(this, context);
                shareDialog.setShareType(shareMode);
                shareDialog.show();
                break;
            case R.id.article_fav_icon_image:

                // When not logged in, a toast is shown and the icon's state is left unchanged.
                if (!LoginChecker.isLoggedIn((Context) this)) {
                    ToastUtil.show(this, getResources().getString(R.string.please_login));
                    return;
                }
                // The icon's selected state is flipped before the request is sent, and the new
                // state chooses the endpoint: deselecting calls de_collect and selecting calls
                // collect, each under the topic or news path. For other sources only the icon
                // changes.
                if (article_fav_icon_image.isSelected()) {
                    article_fav_icon_image.setSelected(false);
                    if (articleFrom == FROM_TOPIC) {
                        requestCollect("api/v1/topic/de_collect");
                    } else if (articleFrom == FROM_NEWS) {
                        requestCollect("api/v1/news/c/de_collect");
                    }
                } else {
                    article_fav_icon_image.setSelected(true);
                    if (articleFrom == FROM_TOPIC) {
                        requestCollect("api/v1/topic/collect");
                    } else if (articleFrom == FROM_NEWS) {
                        requestCollect("api/v1/news/c/collect");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 加入/取消加收藏
     */
    final void requestCollect(String path) {
        // Returns without a request when not logged in, and with a toast when no network is
        // available; in both cases the icon flipped by onClick keeps its new state.
        if (!LoginChecker.isLoggedIn((Context) this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this,
                    getResources().getString(R.string.no_net_connet));
            return;
        }
        if (!LoginChecker.isLoggedIn(context)) {
            return;
        }
        // Topic requests send topic_id. Every other source sends art_id, and its callback also
        // receives the path that was called.
        if (articleFrom == FROM_TOPIC) {
            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
            params2.put("topic_id", articleId);
            HttpRequest.request(BaseFeed.class, context, HttpRequest.getApiUrl(path), params2, new TopicCollectCallback(this));
        }else {
            HashMap<String, String> params3 = new HashMap<String, String>();
            params3.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
            params3.put("art_id", articleId);
            HttpRequest.request(BaseFeed.class, context, HttpRequest.getApiUrl(path), params3, new NewsCollectCallback(this,path));
        }
    }

    @Override
    protected void onEventReceived(HaoEvent event) {

    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing library receives the results of screens it starts during a
        // share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clearing replying here lets the reply bridge open a new reply screen once the user is
        // back on this page.
        replying = false;
        // When AppConfig.refreshTopicFlag is 1, topic and message pages reload with scroll=1.
        // Because that address already has a query, loadUrl adds the user id after an ampersand.
        if (AppConfig.refreshTopicFlag == 1 && articleId != null && !"".equals(articleId)
                && (articleFrom == FROM_TOPIC || articleFrom == FROM_MESSAGE)) {
            loadUrl(UrlUtils.buildUrl("topic/", new String[]{articleId}) + "?scroll=1");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // dispatchKeyEvent sees the back key before onKeyDown and onBackPressed do.
                // Clearing pushFlag here stops the later handlers from starting VelrenexActivity a
                // second time for the same press.
                if (pushFlag == 1) {
                    startActivity(new Intent(context, VelrenexActivity.class));
                    pushFlag = 0;
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (pushFlag == 1) {
            startActivity(new Intent(context, VelrenexActivity.class));
            pushFlag = 0;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (pushFlag == 1) {
                    startActivity(new Intent(context, VelrenexActivity.class));
                    pushFlag = 0;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        article_webview.onPause();
        article_webview.destroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks HttpRequest to cancel requests tied to this activity once it is no longer visible.
        HttpRequest.cancelRequests(ArticleDetailedActivity.this, this);
    }

    // The object exposed to page scripts. The WebView calls its annotated methods on a background
    // thread, not the UI thread.
    public class ReplyBridge {
        private Context context;

        public ReplyBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void reply(String id, String authorId, String userName, String title) {
            if (LoginChecker.isLoggedIn(context)) {
                // replying stays true until onResume, so a second call from the page before the
                // user returns is ignored. A user who is not logged in gets no response.
                if (replying) {
                    return;
                }
                replying = true;
                Intent intent = new Intent(context, AddArticalActivity.class);
                // The reply screen receives articleId, the author id and the title with a fixed
                // prefix; the id and userName arguments are not passed on.
                intent.putExtra("edit_from_flag", 1);
                intent.putExtra("edit_title", "回复 " + title);
                intent.putExtra("reply_article_id", articleId);
                intent.putExtra("reply_article_author_id", authorId);
                startActivity(intent);
            }
        }
    }


}
