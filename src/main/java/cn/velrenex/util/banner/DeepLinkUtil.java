/*
 * Turns links into screens and loads the server's activity-entry links. buildLinkIntent picks the
 * target, routeLink and its aliases add the flags the context needs, and start() launches while
 * swallowing ActivityNotFoundException, so a link nothing can handle does nothing. Both
 * loadActiveLinks variants fill parameters and share request(), which calls the FeedCallback only
 * with a successful LunBoTuFeed.
 */
package cn.velrenex.util.banner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.UserPrefs2;

/**
 * 链接跳转与活动入口。
 * http(s) 链接在应用内的 H5 页打开，其它（tel:、应用 scheme 等）交给系统按 ACTION_VIEW 打开。
 */
public class DeepLinkUtil {

    // 活动入口的位置
    public static final String homeActivityKey = "home_activity";
    public static final String chartTabKey = "chart_tab";
    public static final String checkinKey = "checkin";
    public static final String qaTabKey = "qa_tab";

    /**
     * 活动入口的回调，只在请求成功时调用
     */
    public static abstract class FeedCallback {
        /**
         * The response is already cast to LunBoTuFeed; there is no failure method, so callers hear
         * nothing when the request fails.
         */
        public abstract void onSuccess(LunBoTuFeed feed);
    }

    /**
     * 打开链接的 Intent
     */
    public static Intent buildLinkIntent(Context context, String url, String title, String image) {
        Intent intent;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            intent = new Intent(context, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, url);
            intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
            intent.putExtra(BaseH5Activity.EXTRA_IMAGE, image);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        }
        return intent;
    }

    /**
     * 打开链接；空链接不处理，系统无法打开的链接忽略
     */
    public static void routeLink(Context context, String url, String title, String image) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = buildLinkIntent(context, url, title, image);
        // Starting an activity from a non-activity context such as the application needs NEW_TASK;
        // from an activity the page joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /**
     * 在新任务中打开，用于从应用外唤起
     */
    public static void routeLinkNewTask(Context context, String url, String title, String image) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = buildLinkIntent(context, url, title, image);
        // Always opens in a new task, and CLEAR_TOP finishes any activities above an existing
        // instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void open(Context context, String url, String title, String image) {
        routeLink(context, url, title, image);
    }

    public static void openUrl(Context context, String url, String title, String image) {
        routeLink(context, url, title, image);
    }

    public static void openLink(Context activity, String url, String title, String image) {
        routeLink(activity, url, title, image);
    }

    /**
     * A null bean is ignored here, while a null link field is stopped by routeLink's empty check.
     */
    public static void openLink(Context activity, LinkBean link) {
        if (link == null) {
            return;
        }
        routeLink(activity, link.link, link.title, link.img);
    }

    /**
     * 在 H5 页打开，带上内容类型
     */
    public static void openH5Page(Context context, String url, String title, String image, String typeId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Always targets the H5 page whatever the URL's scheme, unlike buildLinkIntent, and adds
        // the content type extra.
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, url);
        intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
        intent.putExtra(BaseH5Activity.EXTRA_IMAGE, image);
        intent.putExtra(BaseH5Activity.EXTRA_TYPE, typeId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Only ActivityNotFoundException is caught; it is logged and the link is dropped.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- 活动入口

    /**
     * 取某位置的活动入口
     */
    public static void loadActiveLinks(Context context, String key, FeedCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        request(context, params, callback);
    }

    /**
     * 取某位置的活动入口，按用户期别
     */
    public static void loadActiveLinksWithPhase(Context context, String key, FeedCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        // The stage is sent as a string made by concatenation.
        params.put("phase", UserPrefs2.getUserStage(context) + "");
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        request(context, params, callback);
    }

    private static void request(Context context, HashMap<String, String> params, final FeedCallback callback) {
        String url = UrlBuilder.build(ApiEndpoints.activeLink);
        RequestManager.request(LunBoTuFeed.class, context, url, params, "DeepLinkUtil", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // A null callback still sends the request; the result is simply dropped.
                if (callback != null) {
                    callback.onSuccess((LunBoTuFeed) response);
                }
            }
        });
    }
}
