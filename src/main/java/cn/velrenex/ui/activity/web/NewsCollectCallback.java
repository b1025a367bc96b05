/*
 * Result handler for a news collect or de-collect request whose path is fixed at construction.
 * Success stores the feed and picks its toast from the path. Failures and network errors invert
 * the favourite icon's selected state, and a failure also toasts any non-empty server message.
 */
package cn.velrenex.ui.activity.web;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 收藏或取消收藏资讯：按请求的路径提示结果，失败时把图标切回
 */
class NewsCollectCallback implements HttpCallback {
    private final ArticleDetailedActivity activity;
    private final String path;

    NewsCollectCallback(ArticleDetailedActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.baseFeed = response;
        // For example, a path ending in "de_collect" gives "已取消收藏", and any other path gives
        // "收藏成功".
        ToastUtil.show(activity, path.endsWith("de_collect") ? "已取消收藏" : "收藏成功");
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.article_fav_icon_image.setSelected(!activity.article_fav_icon_image.isSelected());
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.article_fav_icon_image.setSelected(!activity.article_fav_icon_image.isSelected());
    }
}
