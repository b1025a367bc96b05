/*
 * Static entry points that turn a feed class, URL and parameters into one RequestManager.send
 * call. They differ only in HTTP method, in where the Context and tag come from, and in whether a
 * cache key is used. Callers pass either an HttpCallback, adapted by delivery(), or a callback
 * object that supplies its own Delivery and Context. Cancellation goes straight to the Volley
 * queue, and JSON parsing and URL building are thin pass-throughs.
 */
package cn.velrenex.common.net.http;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;

/**
 * 接口请求（走 RequestManager）：请求以发起的 Context 作 tag，cancelRequests(context, context) 取消。
 * request/post 用 POST 表单，get/fetch 用 GET。
 */
public class HttpClient {

    /**
     * Shared by both JSON helpers; a Gson instance keeps no per-call state, so one copy serves all
     * threads.
     */
    private static final Gson gson = new Gson();

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, HttpCallback callback) {
        // The Context doubles as the tag, so only a cancel call given that same Context object
        // removes this request. No cache key is used, and the trailing 0 matches every other send
        // here.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, delivery(callback));
    }

    public static void post(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, HttpCallback callback) {
        // Sends exactly what request with an HttpCallback sends, so changing one without the other
        // makes the two names behave differently.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, delivery(callback));
    }

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, FeedCallback callback) {
        // The cache key and flag are forwarded untouched. The FeedCallback builds its own
        // Delivery, so its cache handling is not the always-false onCache used by delivery().
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, callback.delivery());
    }

    public static void requestWithCache(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, FeedCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, callback.delivery());
    }

    public static void requestCached(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, FeedCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, callback.delivery());
    }

    public static void get(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, ContextApiCallback callback) {
        // Context and tag both come from callback.apiContext(), which is read twice here; get and
        // fetch are the only GET senders in this class.
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.GET, url, params, null, false, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void fetch(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, ContextApiCallback callback) {
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.GET, url, params, null, false, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, ContextApiCallback callback) {
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.POST, url, params, null, false, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void requestApi(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, ContextApiCallback callback) {
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.POST, url, params, null, false, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, ContextApiCallback callback) {
        // Same as the ContextApiCallback POST above, but with a cache key and flag forwarded.
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.POST, url, params, cacheKey, useCache, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void requestWithCache(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, ContextApiCallback callback) {
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.POST, url, params, cacheKey, useCache, callback.apiContext(), 0, callback.apiDelivery());
    }

    public static void cancelRequests(Context context, Object tag) {
        // Volley's cancelAll(Object) matches tags by identity, so the tag must be the very object
        // used when sending, which for this class is the Context.
        RequestManager.getQueue(context).cancelAll(tag);
    }

    public static void cancel(Context context, Object tag) {
        RequestManager.getQueue(context).cancelAll(tag);
    }

    public static void cancelAll(Context context, Object tag) {
        RequestManager.getQueue(context).cancelAll(tag);
    }

    public static String buildUrl(String path) {
        return UrlBuilder.build(path);
    }

    public static <T> T fromJson(String json, Class<T> feedClass) {
        // Gson throws JsonSyntaxException on malformed text; parseJson below is the same call
        // under another name.
        return gson.fromJson(json, feedClass);
    }

    public static <T> T parseJson(String json, Class<T> feedClass) {
        return gson.fromJson(json, feedClass);
    }

    /**
     * Adapts an HttpCallback to RequestManager's Delivery. onCache always returns false, so a
     * cached feed is never reported as handled through this adapter.
     */
    public static RequestManager.Delivery<BaseFeed> delivery(final HttpCallback callback) {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                return false;
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                callback.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // 失败那一步各页面的名字不同，每个回调只实现其中一个
                callback.onFail(feed);
                callback.onFailure(feed);
                callback.onFailed(feed);
                // onCache here is a failure hook: it receives the failed feed, not cached data.
                callback.onCache(feed);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        };
    }

    /**
     * 旧写法 HttpClient.HttpRequest.xxx
     */
    public static class HttpRequest {

        public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, HttpCallback callback) {
            // Delegates, so calls through the old nested class keep the outer class's POST, tag
            // and cache choices.
            HttpClient.request(feedClass, context, url, params, callback);
        }

        public static String buildUrl(String path) {
            return UrlBuilder.build(path);
        }

        public static void cancelRequests(Context context, Object tag) {
            HttpClient.cancelRequests(context, tag);
        }
    }
}
