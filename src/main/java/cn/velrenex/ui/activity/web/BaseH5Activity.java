/*
 * Generic H5 page built on BaseWebActivity, with a collect toggle added. When the intent carries
 * EXTRA_COLLECTED or EXTRA_CAN_COLLECT, initWebView shows the title bar's right text view, and
 * each tap sends a collect or de-collect request chosen from the collected field. On success the
 * request flips that field through showCollected, so the button text and the next request stay in
 * step.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.base.BaseWebActivity;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

/**
 * 通用网页页面: 在WebView中打开调用方传入的地址(EXTRA_URL), 标题、分享等由BaseWebActivity处理;
 * 可收藏(EXTRA_CAN_COLLECT)或已收藏(EXTRA_COLLECTED)的文章, 标题栏右侧按钮收藏/取消收藏
 */
public class BaseH5Activity extends BaseWebActivity {

    // 网页地址、标题、分享、文章id、来源: 即BaseWebActivity读取的参数
    public static final String EXTRA_URL = "bundle_url";
    /**
     * URL_KEY, URL, KEY_URL and H5_URL all equal EXTRA_URL's "bundle_url", so an extra put under
     * any of these names is read under any other.
     */
    public static final String URL_KEY = "bundle_url";
    public static final String URL = "bundle_url";
    public static final String KEY_URL = "bundle_url";
    public static final String H5_URL = "bundle_url";
    /**
     * Three names for one key, "bundle_title".
     */
    public static final String EXTRA_TITLE = "bundle_title";
    public static final String TITLE_KEY = "bundle_title";
    public static final String EXTRA_URL_NAME = "bundle_title";
    /**
     * Five names share the single key "show_share".
     */
    public static final String EXTRA_SHOW_SHARE = "show_share";
    public static final String EXTRA_CAN_SHARE = "show_share";
    public static final String EXTRA_SHARE = "show_share";
    public static final String CAN_SHARE_KEY = "show_share";
    public static final String SHOW_SHARE = "show_share";
    /**
     * Three names for the "share_img" key.
     */
    public static final String EXTRA_IMAGE = "share_img";
    public static final String EXTRA_SHARE_IMAGE = "share_img";
    public static final String IMAGE_KEY = "share_img";
    public static final String EXTRA_SHARE_URL = "share_url";
    public static final String EXTRA_SHARE_TITLE = "share_title";
    /**
     * Two names for the same article id key.
     */
    public static final String EXTRA_ARTICLE_ID = "add_articleid";
    public static final String ARTICLE_ID_KEY = "add_articleid";
    public static final String EXTRA_TYPE = "from_type";

    // 调用方附带的其他页面选项
    public static final String EXTRA_SHOW_TITLE = "h5_show_title";
    /**
     * Of these h5_ keys, this class itself reads only EXTRA_CAN_COLLECT and EXTRA_COLLECTED.
     */
    public static final String EXTRA_FLAG = "h5_flag";
    public static final String EXTRA_HIDE_SHARE = "h5_hide_share";
    public static final String EXTRA_HIDE_TITLE = "h5_hide_title";
    public static final String EXTRA_FULL_SCREEN = "h5_full_screen";
    public static final String EXTRA_ID = "h5_id";
    public static final String EXTRA_CAN_COLLECT = "h5_can_collect";
    public static final String EXTRA_NEED_TOKEN = "h5_need_token";
    public static final String SHOW_TITLE_KEY = "h5_show_title_key";
    public static final String EXTRA_OPTION = "h5_option";
    public static final String EXTRA_CONTENT_OPTION = "h5_content_option";
    public static final String SHOW_MENU_KEY = "h5_show_menu_key";
    public static final String EXTRA_CAN_FORWARD = "h5_can_forward";
    public static final String EXTRA_ENABLED = "h5_enabled";
    public static final String EXTRA_IS_ACTIVE_PAGE = "h5_is_active_page";
    public static final String EXTRA_IS_MALL = "h5_is_mall";
    public static final String EXTRA_NEED_LOGIN = "h5_need_login";
    public static final String EXTRA_REFER_URL = "h5_refer_url";
    public static final String IS_ARTICLE_KEY = "h5_is_article_key";
    public static final String KEY_FLAG = "h5_key_flag";
    public static final String REFER_URL_KEY = "h5_refer_url_key";
    public static final String EXTRA_BOOLEAN_FLAG = "h5_boolean_flag";
    public static final String EXTRA_CLEAR_TOP = "h5_clear_top";
    public static final String EXTRA_COLLECTED = "h5_collected";
    public static final String EXTRA_FLAG_ONE = "h5_flag_one";
    public static final String EXTRA_FLAG_TWO = "h5_flag_two";
    public static final String EXTRA_FROM_QUESTIONNAIRE = "h5_from_questionnaire";
    public static final String EXTRA_FROM_TOOL = "h5_from_tool";
    public static final String EXTRA_HIDE_MENU = "h5_hide_menu";
    public static final String EXTRA_IS_ARTICLE = "h5_is_article";
    public static final String EXTRA_IS_FULL_SCREEN = "h5_is_full_screen";
    public static final String EXTRA_IS_GOODS = "h5_is_goods";
    public static final String EXTRA_NEED_REFRESH = "h5_need_refresh";
    public static final String EXTRA_NO_CACHE = "h5_no_cache";
    /**
     * Same string as OPTION_KEY, so both name one extra.
     */
    public static final String EXTRA_OPTION_KEY = "h5_option_key";
    public static final String EXTRA_PAGE_INFO = "h5_page_info";
    public static final String EXTRA_REFER = "h5_refer";
    public static final String EXTRA_SHARE_BAR = "h5_share_bar";
    public static final String EXTRA_SHARE_INFO = "h5_share_info";
    public static final String EXTRA_SHOW_MENU = "h5_show_menu";
    public static final String EXTRA_SHOW_TITLE_BAR = "h5_show_title_bar";
    public static final String EXTRA_SIGN = "h5_sign";
    public static final String EXTRA_SIGN_PARAMS = "h5_sign_params";
    public static final String EXTRA_SOURCE = "h5_source";
    public static final String EXTRA_TAKE_REWARD = "h5_take_reward";
    public static final String FLAG_KEY = "h5_flag_key";
    public static final String OPTION_KEY = "h5_option_key";
    /**
     * Same string as EXTRA_SHOW_TITLE.
     */
    public static final String SHOW_TITLE = "h5_show_title";
    public static final String EXTRA_H5_FLAG = "h5_h5_flag";
    public static final String EXTRA_H5_OPTION = "h5_h5_option";

    /**
     * Right-hand title view. It stays null unless the intent enables collecting, and it is only
     * touched in that case.
     */
    private TextView collectView;
    /**
     * Current collect state, which decides the path the next tap sends.
     */
    private boolean collected;

    @Override
    protected void initWebView() {
        super.initWebView();
        // EXTRA_COLLECTED alone is enough to show the button, already in the collected state.
        if (getIntent().getBooleanExtra(EXTRA_COLLECTED, false) || getIntent().getBooleanExtra(EXTRA_CAN_COLLECT, false)) {
            collectView = (TextView) findViewById(R.id.tv_right);
            collectView.setVisibility(View.VISIBLE);
            showCollected(getIntent().getBooleanExtra(EXTRA_COLLECTED, false));
            // collected is read at tap time: true sends de_collect and false sends collect.
            collectView.setOnClickListener(v -> requestCollect(collected ? "api/v1/news/c/de_collect" : "api/v1/news/c/collect"));
        }
    }

    private void showCollected(boolean collected) {
        // Field and text are set together so the label matches the state the next tap will use.
        this.collected = collected;
        collectView.setText(collected ? "取消收藏" : "收藏");
    }

    /**
     * 加入/取消收藏, 同ArticleDetailedActivity的资讯收藏
     */
    private void requestCollect(final String path) {
        // When not logged in, it shows a toast and returns before any request is built.
        if (!LoginChecker.isLoggedIn(context)) {
            ToastUtil.show(this, getResources().getString(R.string.please_login));
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The token comes from user preferences and is an empty string when none is stored.
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("art_id", articleId);
        HttpRequest.request(BaseFeed.class, context, HttpRequest.getApiUrl(path), params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The new state comes from the path, not the response: "api/v1/news/c/de_collect"
                // gives false and the toast "已取消收藏", while "api/v1/news/c/collect" gives true and
                // "收藏成功".
                showCollected(!path.endsWith("de_collect"));
                ToastUtil.show(BaseH5Activity.this, collected ? "收藏成功" : "已取消收藏");
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // The server message is shown as it is, and the collect state stays unchanged.
                ToastUtil.show(BaseH5Activity.this, response.msg);
            }
        });
    }

    @Override
    protected Object createJsInterface() {
        // The webJsHelper field is handed back as the JavaScript interface object.
        return webJsHelper;
    }
}
