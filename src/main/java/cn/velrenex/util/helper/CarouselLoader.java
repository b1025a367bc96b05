/*
 * Fetches carousel entries for one position from the activelink endpoint and routes taps through
 * DeepLinkUtil. load reports only a non-empty answer. The open helpers differ only in whether they
 * route a url with title and image or hand over a whole LinkBean.
 */
package cn.velrenex.util.helper;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.util.banner.DeepLinkUtil;

/**
 * 轮播图：按位置取轮播内容，点击后按链接跳转（见 DeepLinkUtil）
 */
public class CarouselLoader {

    /**
     * 圈子页的轮播
     */
    public static final String TYPE_GROUP = "user_topic";

    public interface Callback {
        void onLoaded(LunBoTuFeed feed);
    }

    /**
     * 取某位置的轮播，成功且有内容时回调
     */
    public static void load(Context context, String type, final Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The position type also serves as the request tag, so pending loads for a position share
        // that string.
        RequestManager.request(LunBoTuFeed.class, context, UrlBuilder.build("api/follow/user/zixun/activelink"),
                params, type, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        LunBoTuFeed feed = (LunBoTuFeed) response;
                        // Missing or empty data produces no callback, so callers never see an
                        // empty feed.
                        if (feed.data != null && feed.data.size() > 0) {
                            callback.onLoaded(feed);
                        }
                    }
                });
    }

    public static void open(Context context, String url, String title, String image) {
        DeepLinkUtil.routeLink(context, url, title, image);
    }

    public static void openUrl(Context context, String url, String title, String image) {
        DeepLinkUtil.routeLink(context, url, title, image);
    }

    /**
     * Calls DeepLinkUtil.openLink with the whole LinkBean, unlike the other overloads, which route
     * url, title and image.
     */
    public static void open(Activity activity, LinkBean link) {
        DeepLinkUtil.openLink(activity, link);
    }

    public static void handleLink(Context context, LinkBean link) {
        // A null link is ignored; otherwise its link, title and img fields are routed as in
        // open(Context, ...).
        if (link != null) {
            DeepLinkUtil.routeLink(context, link.link, link.title, link.img);
        }
    }
}
