/*
 * Thin GET entry points over RequestManager.send. get takes its context and delivery from the
 * ContextRequestCallback and never touches the cache. getWithCache passes cacheKey and useCache
 * through, so send reads and writes the cache. A timeout of 0 keeps Volley's default retry policy.
 */
package cn.velrenex.common.http.request;

import android.content.Context;

import java.util.Map;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.feed.BaseFeed;

/**
 * GET 请求（参数拼在地址后）
 */
public class HttpManager {

    public static void get(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String tag, ContextRequestCallback callback) {
        RequestManager.send(feedClass, callback.callbackContext(), RequestManager.GET, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    public static void getWithCache(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, String tag, RequestCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.GET, url, params, cacheKey, useCache, tag, 0, callback.callbackDelivery());
    }

    public static void cancel(Context context, String tag) {
        // Drops every queued request that carries this tag.
        RequestManager.cancel(context, tag);
    }
}
