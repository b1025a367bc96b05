/*
 * Result handler for collecting or uncollecting a topic. Unlike the news handler, it reads its
 * success toast from the favourite icon's current selected state, so the icon must be toggled
 * before the request. Failures and errors flip it back.
 */
package cn.velrenex.ui.activity.web;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 收藏或取消收藏话题：图标已先切换，成功时提示，失败时切回
 */
class TopicCollectCallback implements HttpCallback {
    private final ArticleDetailedActivity activity;

    TopicCollectCallback(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.baseFeed = response;
        // A selected icon gives "收藏成功", and an unselected one gives "已取消收藏".
        ToastUtil.show(activity, activity.article_fav_icon_image.isSelected() ? "收藏成功" : "已取消收藏");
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
