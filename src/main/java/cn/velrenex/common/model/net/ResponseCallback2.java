/*
 * Uses the same empty-default pattern as the BaseFeed callback, but every result hook takes an
 * unbounded type parameter, so any response object can be passed and the implementer must cast it.
 */
package cn.velrenex.common.model.net;

import com.android.volley.VolleyError;

/**
 * RequestManager 的回调（结果不限 BaseFeed 的写法）：status 200 到 onSuccess，其余 status 到失败那一步
 * （onFailure、onFail、onCache、onCacheData，页面实现其中一个），网络错误到 onError。
 */
public interface ResponseCallback2 {

    default <T> void onSuccess(T response) {
    }

    default void onError(VolleyError error) {
    }

    default <T> void onFailure(T response) {
    }

    default <T> void onFail(T response) {
    }

    default <T> void onCache(T response) {
    }

    default <T> void onCacheData(T response) {
    }
}
