/*
 * Declares the callback for HttpClient as empty default methods. HttpClient.delivery calls all
 * four failure hooks on every non-success feed, so a page overriding more than one sees the same
 * failure several times.
 */
package cn.velrenex.common.net.http;

import com.android.volley.VolleyError;

import cn.velrenex.feed.BaseFeed;

/**
 * HttpClient 的回调：status 200 到 onSuccess，其余 status 到失败那一步（onFail、onFailure、onFailed、onCache，
 * 页面实现其中一个），网络错误到 onError。
 */
public interface HttpCallback {

    default <T extends BaseFeed> void onSuccess(T response) {
    }

    default void onError(VolleyError error) {
    }

    default <T extends BaseFeed> void onFail(T response) {
    }

    default <T extends BaseFeed> void onFailure(T response) {
    }

    default <T extends BaseFeed> void onFailed(T response) {
    }

    default <T extends BaseFeed> void onCache(T response) {
    }
}
