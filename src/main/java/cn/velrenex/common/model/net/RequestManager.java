/*
 * Runs every request through one static Volley queue. Each public entry point ends in send, which
 * may first hand a cached copy to the Delivery. send then builds a FeedRequest, which
 * UrlConnectionNetwork executes, and the parsed result returns through the Delivery as success,
 * failure or error. The many request, get, post and similarly named overloads differ only in
 * method, cache and timeout arguments. They also differ in which callback type they adapt, through
 * deliveryOf or the callback's own delivery. The response cache is one SharedPreferences file
 * shared by send, saveCache, clearCache and getCache.
 */
package cn.velrenex.common.model.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.http.ErrorMsg;

/**
 * 接口请求（Volley）
 * <p>
 * 应答按 Gson 解析成调用方给的 Feed 类；status 200 走成功，其余 status 走失败，网络错误（连不上、
 * HTTP 状态非 2xx、解析失败）走 onError。请求以 tag 标记，cancel 系列按 tag 取消。
 * 带 cacheKey 的请求成功后把应答存进缓存（键为 url + cacheKey），useCache 为 true 时先把缓存交给回调，
 * 回调返回 true 就不再请求网络。
 * <p>
 * get 与不带参数的请求用 GET（参数拼在地址后），其余带参数的请求用 POST 表单。
 */
public class RequestManager {

    /**
     * These are Volley's method codes. send and UrlConnectionNetwork compare against them, and any
     * method other than POST goes out as GET.
     */
    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;

    /**
     * Name of the SharedPreferences file that holds cached JSON text keyed by url + cacheKey.
     */
    private static final String CACHE_PREFS = "request_cache";
    /**
     * One Gson instance, reused for parsing both cache entries and responses.
     */
    private static final Gson gson = new Gson();
    /**
     * Created by the first getQueue call and reused by every later request and cancel.
     */
    private static RequestQueue requestQueue;

    /**
     * 一次请求的结果交给谁：各回调类把它们的方法接到这里
     */
    public interface Delivery<F> {
        // 缓存（没有时为 null）；返回 true 表示不再请求网络
        boolean onCache(F cached);

        void onSuccess(F feed);

        /**
         * Called with the parsed feed when the HTTP exchange worked but succeeded returned false.
         */
        void onFailure(F feed);

        /**
         * Called for transport, HTTP status and parse errors, and by uploadFile when the file
         * cannot be read.
         */
        void onError(VolleyError error);
    }

    public static synchronized RequestQueue getQueue(Context context) {
        // synchronized so that two threads making the first call cannot create two queues.
        if (requestQueue == null) {
            // 应答不进 Volley 的缓存（缓存见 saveCache），所以用 NoCache
            requestQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            // start launches Volley's dispatcher threads; requests added to a queue that was never
            // started would never run.
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * 所有请求最后都到这里
     */
    public static <F> void send(Class<? extends F> feedClass, Context context, int method, String url,
                            Map<?, ?> params, String cacheKey, boolean useCache, Object tag, int timeout,
                            final Delivery<F> delivery) {
        // Cache access uses the application context, and the response listener below captures only
        // that context, so the listener does not keep an Activity that was passed in.
        final Context appContext = context.getApplicationContext();
        // Example: url "/doctor/list" with cacheKey "p1" is cached under "/doctor/listp1". A null
        // cacheKey turns caching off in both directions.
        final String cacheName = cacheKey == null ? null : url + cacheKey;
        // When useCache is false but a cacheKey is given, the stored copy is not read, but a
        // successful response is still written.
        if (cacheName != null && useCache) {
            F cached = null;
            String json = getCache(appContext, cacheName);
            if (json != null) {
                try {
                    cached = gson.fromJson(json, feedClass);
                } catch (RuntimeException e) {
                    // A stored entry that no longer parses counts as absent instead of failing the
                    // call.
                    cached = null;
                }
            }
            // onCache is called even when nothing is stored, with null, so the callback alone
            // decides whether to wait for the network.
            if (delivery.onCache(cached)) {
                return;
            }
        }
        Map<String, String> form = toStringMap(params);
        String requestUrl = url;
        // Example: a GET to "/list" with {page=2} becomes "/list?page=2", and "/list?x=1" becomes
        // "/list?x=1&page=2". The form is then replaced by an empty map, so the parameters exist
        // only in the URL.
        if (method == GET && !form.isEmpty()) {
            requestUrl = appendQuery(url, form);
            form = new HashMap<>();
        }
        FeedRequest<F> request = new FeedRequest<F>(method, requestUrl, form, feedClass, new Response.Listener<FeedRequest.Result<F>>() {
            @Override
            public void onResponse(FeedRequest.Result<F> result) {
                if (succeeded(result.feed)) {
                    if (cacheName != null) {
                        // Only successful responses are cached, as the raw JSON text. The write
                        // happens before onSuccess, so a callback that reads the cache in
                        // onSuccess already sees the new entry.
                        saveCache(appContext, cacheName, result.json);
                    }
                    delivery.onSuccess(result.feed);
                } else {
                    delivery.onFailure(result.feed);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                delivery.onError(error);
            }
        });
        // A positive timeout in milliseconds replaces Volley's default policy with one that allows
        // no retries; 0 or less keeps the default. UrlConnectionNetwork uses the policy's timeout
        // for both connecting and reading.
        if (timeout > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // The tag is what cancel matches against.
        request.setTag(tag);
        // Volley's own response caching is off; caching is handled by the cacheName steps above.
        request.setShouldCache(false);
        getQueue(context).add(request);
    }

    /** 不是 BaseFeed 的结果没有 status，解析出来就算成功；BaseFeed 以 200 表示成功，较早的接口以 1 表示成功 */
    private static boolean succeeded(Object feed) {
        // Example: status 200 or 1 goes to onSuccess and status 500 goes to onFailure. A result
        // class that is not a BaseFeed, possible in the ResponseCallback2 overloads, always goes
        // to onSuccess.
        return !(feed instanceof BaseFeed) || ((BaseFeed) feed).status == 200 || ((BaseFeed) feed).status == 1;
    }

    // ==================== ResponseCallback ====================

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        // Every ResponseCallback overload adapts through deliveryOf(ResponseCallback) and never
        // reads or writes the cache. Overloads with a params map use POST, except get, which puts
        // the parameters in the query; overloads without params send a plain GET. They differ
        // otherwise only in the timeout.
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, String tag, ResponseCallback callback) {
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void get(Class<? extends BaseFeed> feedClass, Context context, String url, String tag, ResponseCallback callback) {
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void get(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        send(feedClass, context, GET, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void fetch(Class<? extends BaseFeed> feedClass, Context context, String url, String tag, ResponseCallback callback) {
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void post(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void post(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void postRequest(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void postRequest(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void postWithTimeout(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void requestWithTimeout(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void requestFeedWithTimeout(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, int timeout, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, timeout, deliveryOf(callback));
    }

    public static void sendRequest(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void sendRequest(Class<? extends BaseFeed> feedClass, Context context, String url, String tag, ResponseCallback callback) {
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void requestWithParams(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    /**
     * 上传一个文件（multipart 表单，文件字段名 file），其余参数作为表单字段
     */
    public static void uploadFile(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String fileName, File file, Object tag, ResponseCallback callback) {
        // The delivery is built first so that a file read error can be reported through the same
        // callback.
        final Delivery<BaseFeed> delivery = deliveryOf(callback);
        byte[] data;
        try {
            // The whole file is read into memory. An IOException is reported to onError at once,
            // on the calling thread, and no request is queued.
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            delivery.onError(new VolleyError(e));
            return;
        }
        // Splits success and failure the same way send does, but with no cache, no timeout
        // override and no query building; params become text parts of the multipart body.
        FeedRequest<BaseFeed> request = new FeedRequest<BaseFeed>(POST, url, toStringMap(params), feedClass, new Response.Listener<FeedRequest.Result<BaseFeed>>() {
            @Override
            public void onResponse(FeedRequest.Result<BaseFeed> result) {
                if (succeeded(result.feed)) {
                    delivery.onSuccess(result.feed);
                } else {
                    delivery.onFailure(result.feed);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                delivery.onError(error);
            }
        });
        // Setting the file switches FeedRequest to a multipart body and content type.
        request.setFile(fileName, data);
        request.setTag(tag);
        request.setShouldCache(false);
        getQueue(context).add(request);
    }

    // ==================== ResponseCallback2 ====================

    public static void request(Class<?> feedClass, Context context, String url, String tag, ResponseCallback2 callback) {
        // The ResponseCallback2 overloads accept any result class, so succeeded sends a result
        // that is not a BaseFeed straight to onSuccess.
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void sendRequest(Class<?> feedClass, Context context, String url, String tag, ResponseCallback2 callback) {
        send(feedClass, context, GET, url, null, null, false, tag, 0, deliveryOf(callback));
    }

    public static void sendRequest(Class<?> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback2 callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    public static void post(Class<?> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseCallback2 callback) {
        send(feedClass, context, POST, url, params, null, false, tag, 0, deliveryOf(callback));
    }

    // ==================== ResponseListener ====================

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        // The ResponseListener overloads take the Delivery from the listener and, except this
        // first one, also the context. The cacheKey variants read and write the cache as send
        // describes.
        send(feedClass, context, POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, cacheKey, useCache, tag, 0, listener.delivery());
    }

    public static void get(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), GET, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void get(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), GET, url, params, cacheKey, useCache, tag, 0, listener.delivery());
    }

    public static void fetch(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), GET, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void post(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void postFeed(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void sendRequest(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void requestFeed(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void requestWithListener(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, null, false, tag, 0, listener.delivery());
    }

    public static void requestWithListener(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, cacheKey, useCache, tag, 0, listener.delivery());
    }

    public static void requestCached(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, cacheKey, useCache, tag, 0, listener.delivery());
    }

    public static void requestWithCache(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, ResponseListener listener) {
        send(feedClass, listener.getContext(), POST, url, params, cacheKey, useCache, tag, 0, listener.delivery());
    }

    // ==================== FeedCallback ====================

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        // Every FeedCallback overload passes cacheKey and useCache through and uses POST, except
        // getWithCache, which uses GET. The FeedCallback's own Delivery decides in onCache whether
        // the network request is skipped.
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void requestWithCache(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void sendRequest(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void cachedRequest(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void getWithCache(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, GET, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void loadFeed(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void post(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    public static void requestFeed(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, Object tag, FeedCallback callback) {
        send(feedClass, context, POST, url, params, cacheKey, useCache, tag, 0, callback.delivery());
    }

    // ==================== 取消与缓存 ====================

    public static void cancel(Context context, Object tag) {
        // Volley cancels every queued or running request whose tag is equal, and no callback is
        // delivered for a cancelled request. Volley throws IllegalArgumentException for a null
        // tag. All four cancel methods behave the same.
        getQueue(context).cancelAll(tag);
    }

    public static void cancelRequests(Context context, Object tag) {
        getQueue(context).cancelAll(tag);
    }

    public static void cancelRequest(Context context, Object tag) {
        getQueue(context).cancelAll(tag);
    }

    public static void cancelAll(Context context, Object tag) {
        getQueue(context).cancelAll(tag);
    }

    public static void saveCache(Context context, String key, String json) {
        // apply writes to disk in the background, but SharedPreferences updates its in-memory copy
        // at once, so a getCache right after sees the new value.
        prefs(context).edit().putString(key, json).apply();
    }

    public static void clearCache(Context context, String key) {
        // key must be the full cache name, url + cacheKey, as built in send.
        prefs(context).edit().remove(key).apply();
    }

    static String getCache(Context context, String key) {
        // Returns null when no entry is stored under key.
        return prefs(context).getString(key, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 没人处理的失败：有 msg 就提示出来
     */
    public static void showFailure(Context context, BaseFeed feed) {
        // Nothing is shown for a null context, a null feed (as after network errors) or an empty
        // msg.
        if (context != null && feed != null && feed.msg != null && feed.msg.length() > 0) {
            Toast.makeText(context.getApplicationContext(), feed.msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== 内部 ====================

    public static Delivery<BaseFeed> deliveryOf(final ResponseCallback callback) {
        return new Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                return false;
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                // onResponse runs first on both the success and the failure path, so it sees every
                // parsed feed whatever its status.
                callback.onResponse(feed);
                callback.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // Every hook below is called, in this fixed order and with the same feed,
                // whichever ones the callback overrides.
                callback.onResponse(feed);
                // 各页面给这一步起的名字不同，每个回调只实现其中一个
                callback.onFailure(feed);
                callback.onFail(feed);
                callback.onError(feed);
                callback.onFeedError(feed);
                callback.onComplete(feed);
                callback.onFinish(feed);
                callback.onEmpty(feed);
                callback.onCache(feed);
                callback.onCached(feed);
                callback.onCacheLoaded(feed);
            }

            @Override
            public void onError(VolleyError error) {
                // An error reaches three hooks: onError and onVolleyError with the raw
                // VolleyError, then onError again with an ErrorMsg built from the error's
                // toString.
                callback.onError(error);
                callback.onVolleyError(error);
                callback.onError(new ErrorMsg(error.toString()));
            }
        };
    }

    static Delivery<Object> deliveryOf(final ResponseCallback2 callback) {
        return new Delivery<Object>() {
            @Override
            public boolean onCache(Object cached) {
                // Neither callback adapter accepts a cache, so requests made through them always
                // go to the network.
                return false;
            }

            @Override
            public void onSuccess(Object feed) {
                callback.onSuccess(feed);
            }

            @Override
            public void onFailure(Object feed) {
                // A failure calls these four hooks in this order with the same result.
                callback.onFailure(feed);
                callback.onFail(feed);
                callback.onCache(feed);
                callback.onCacheData(feed);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        };
    }

    /**
     * Example: {id=5, note=null} becomes {"id"="5"}, and null params give an empty map. A new map
     * is built, so the caller's map is never changed.
     */
    private static Map<String, String> toStringMap(Map<?, ?> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return map;
    }

    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // The first separator is '?' only when url has none. Uri.encode percent-encodes each key
        // and value, and the order follows HashMap iteration, so it is not fixed.
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(first ? '?' : '&');
            first = false;
            builder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * 用 HttpURLConnection 发出请求（走 JVM 的 http.proxyHost 设置）；HTTP 状态非 2xx 时给 ServerError，
     * 连不上给 NoConnectionError，超时给 TimeoutError。
     * Volley 自带的 HurlStack/BasicNetwork 牵连 org.apache.http，新的系统上没有那些类，所以不用它们。
     */
    private static class UrlConnectionNetwork implements Network {

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Start time, used to fill in the network time in NetworkResponse.
            long start = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setUseCaches(false);
                // Request headers are copied first; for POST, the Content-Type set below replaces
                // any Content-Type among them.
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getMethod() == POST) {
                    connection.setRequestMethod("POST");
                    byte[] body = request.getBody();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    // try-with-resources closes the stream before the response is read. A null
                    // body still opens the stream and sends an empty body.
                    try (OutputStream out = connection.getOutputStream()) {
                        if (body != null) {
                            out.write(body);
                        }
                    }
                } else {
                    connection.setRequestMethod("GET");
                }
                // Reading the status code is what actually sends the request and waits for the
                // reply.
                int status = connection.getResponseCode();
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection reports the status line under a null key, which is
                    // skipped.
                    if (entry.getKey() != null) {
                        for (String value : entry.getValue()) {
                            headers.add(new Header(entry.getKey(), value));
                        }
                    }
                }
                // For status 400 and above the body comes from the error stream. That stream can
                // be null, which leaves data empty.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = new byte[0];
                if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    data = bytes.toByteArray();
                }
                NetworkResponse response = new NetworkResponse(status, data, false, System.currentTimeMillis() - start, headers);
                // Any status outside 200..299 becomes a ServerError carrying the response, so the
                // Delivery's onError gets it. Example: a 404 or 500 never reaches onFailure, which
                // is only for a 2xx body whose status field is not a success.
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                // disconnect runs on every path, including the thrown errors.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * 应答按 Feed 类解析；有文件时以 multipart 表单发出
     */
    private static class FeedRequest<F> extends Request<FeedRequest.Result<F>> {

        /**
         * Pairs the parsed feed with the raw text, so send can cache exactly what the server
         * returned.
         */
        static class Result<F> {
            final F feed;
            final String json;

            Result(F feed, String json) {
                this.feed = feed;
                this.json = json;
            }
        }

        private static final String BOUNDARY = "----VelrenexFormBoundary";

        /**
         * Without a file, Volley's default getBody sends these as a URL-encoded form. With a file
         * they become text parts. For a GET with a query, the map is empty.
         */
        private final Map<String, String> params;
        private final Class<? extends F> feedClass;
        private final Response.Listener<Result<F>> listener;
        private String fileName;
        private byte[] fileData;

        FeedRequest(int method, String url, Map<String, String> params, Class<? extends F> feedClass,
                    Response.Listener<Result<F>> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.feedClass = feedClass;
            this.listener = listener;
        }

        void setFile(String fileName, byte[] data) {
            this.fileName = fileName;
            this.fileData = data;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        public String getBodyContentType() {
            if (fileData != null) {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }
            // Without a file, Volley's default form content type is used.
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (fileData == null) {
                return super.getBody();
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Example with params {a=1} and fileName "x.jpg": the body holds a boundary line,
                // a part named a with value 1, then a part named file with filename x.jpg and type
                // application/octet-stream holding the raw bytes, then the closing boundary ending
                // in "--".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(fileData);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                return out.toByteArray();
            } catch (IOException e) {
                // getBody may throw only AuthFailureError, so a write error is wrapped in one.
                throw new AuthFailureError(e.getMessage());
            }
        }

        @Override
        protected Response<Result<F>> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with UTF-8 when the header names
                // none.
                String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                F feed = gson.fromJson(json, feedClass);
                // Gson returns null for an empty body. That is turned into a ParseError, so it
                // reaches onError instead of producing a success with no feed.
                if (feed == null) {
                    return Response.error(new ParseError(response));
                }
                return Response.success(new Result<F>(feed, json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Result<F> result) {
            // A RequestQueue built with this constructor delivers on the main thread, so the
            // listener in send and every Delivery hook it calls run there.
            listener.onResponse(result);
        }
    }
}
