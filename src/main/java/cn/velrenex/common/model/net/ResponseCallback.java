/*
 * Lists RequestManager callback hooks as empty default methods, so an implementation overrides
 * only the one or two it needs and every other hook stays a no-op. Several failure and cache hooks
 * share one signature, and which of them fire is decided by the caller, not here.
 */
package cn.velrenex.common.model.net;

import com.android.volley.VolleyError;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.http.ErrorMsg;

/**
 * RequestManager 的回调：status 200 到 onSuccess，其余 status 到失败那一步，网络错误到 onError。
 * 失败那一步各页面起的名字不同（onFailure、onFail、onComplete ...），RequestManager 逐个调用，
 * 页面实现其中一个即可。onResponse 收到每个解析出来的应答（不论 status），onRequse 在发出请求时调用，
 * 网络错误也以 ErrorMsg 交给 onError(ErrorMsg)。
 */
public interface ResponseCallback {

    default <T extends BaseFeed> void onSuccess(T response) {
    }

    default void onError(VolleyError error) {
    }

    default void onVolleyError(VolleyError error) {
    }

    /**
     * Overloads onError alongside the VolleyError and feed forms, so the static type of the
     * argument picks which one runs.
     */
    default void onError(ErrorMsg msg) {
    }

    default void onRequse() {
    }

    default void onResponse(BaseFeed feed) {
    }

    default <T extends BaseFeed> void onFailure(T response) {
    }

    default <T extends BaseFeed> void onFail(T response) {
    }

    default <T extends BaseFeed> void onError(T response) {
    }

    default <T extends BaseFeed> void onFeedError(T response) {
    }

    default <T extends BaseFeed> void onComplete(T response) {
    }

    default <T extends BaseFeed> void onFinish(T response) {
    }

    default <T extends BaseFeed> void onEmpty(T response) {
    }

    default <T extends BaseFeed> void onCache(T response) {
    }

    default <T extends BaseFeed> void onCached(T response) {
    }

    default <T extends BaseFeed> void onCacheLoaded(T response) {
    }
}
