/*
 * Adapts many callback styles onto one RequestManager.send call, always a POST and with timeout 0
 * except in requestWithTimeout. Most overloads wrap the caller in Answer, which passes on every
 * parsed feed whatever its status, or in Outcome, which separates status 200 from other statuses
 * and network errors. The rest use delivery objects built by HttpClient, RequestManager or
 * RequestCallback. Requests are tagged with the Context unless a string tag is given, and the
 * cancel methods clear one tag from RequestManager's queue. Java picks the overload by the
 * callback's static type.
 */
package cn.velrenex.util.http;

import android.content.Context;

import com.android.volley.Response;
import com.androidquery.callback.AjaxStatus;
import com.android.volley.VolleyError;

import java.util.Map;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.httpclient.OnHttpResponseListener;

/**
 * 接口请求（旧写法，走 RequestManager）
 * <p>
 * request/post/send 用 POST 表单；不带 tag 的请求以 Context 作 tag，cancelRequests(context, context) 取消。
 * 旧回调（Listener、Callback、HttpListener、RequestCallBack、Response.Listener）收到每个解析出来的应答，
 * 自己看 status；其余回调只在 status 200 时走成功。
 */
public class HttpRequest {

    /** 每个解析出来的应答都到 onResponse */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** 每个解析出来的应答都到 onSuccess，网络错误到 onError；onFailure 留给页面自己调用 */
    public interface Callback<T> {
        void onSuccess(T response);

        default void onError(Throwable error) {
        }

        default void onFailure(BaseFeed feed) {
        }

        default void onFailure() {
        }
    }

    /** status 200 到 onSuccess，其余 status 与网络错误到 onFail(status, msg) */
    public interface OnHttpSimpleListener<T> {
        void onSuccess(T response);

        default void onFail(int status, String msg) {
        }
    }

    /** status 200 到 onSuccess */
    public interface IHttpResponseEvent<T> {
        void onSuccess(T response);
    }

    // ==================== 地址 ====================

    public static String buildUrl(String path, String... args) {
        // Passes the extra args on to UrlBuilder. The three one-argument builders below all give
        // the same result as UrlBuilder.build(path).
        return UrlBuilder.build(path, args);
    }

    public static String getUrl(String path) {
        return UrlBuilder.build(path);
    }

    public static String getApiUrl(String path) {
        return UrlBuilder.build(path);
    }

    public static String apiUrl(String path) {
        return UrlBuilder.build(path);
    }

    // ==================== 请求 ====================

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, HttpCallback callback) {
        // HttpCallback here is cn.velrenex.common.net.http.HttpCallback, because the single-type
        // import shadows the same-named class in this package; the later overload names that class
        // in full. HttpClient.delivery does the adapting.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, HttpClient.delivery(callback));
    }

    /**
     * cacheKey and useCache go straight to RequestManager. requestCached is identical, and post
     * matches the plain request without a cache key.
     */
    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, HttpCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, HttpClient.delivery(callback));
    }

    public static void requestCached(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, HttpCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, HttpClient.delivery(callback));
    }

    public static void post(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, HttpCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, HttpClient.delivery(callback));
    }

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, final ResponseCallback callback) {
        // onRequse runs synchronously on the calling thread before the request is queued, when no
        // network result exists yet.
        callback.onRequse();
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, RequestManager.deliveryOf(callback));
    }

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String tag, RequestCallback callback) {
        // Tagged with the given string rather than the Context, so cancelRequests(context,
        // context) does not reach it; cancel it with the same string.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String tag, RequestCallback callback) {
        // The Context comes from callback.callbackContext(); the tag and delivery are handled as
        // in the overload above.
        RequestManager.send(feedClass, callback.callbackContext(), RequestManager.POST, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    public static void requestWithTimeout(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String tag, int timeout, RequestCallback callback) {
        // The only overload that passes a caller-chosen timeout; all others pass 0.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, tag, timeout, callback.callbackDelivery());
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final Listener<T> listener) {
        // Answer sends both status-200 feeds and other parsed feeds to onResponse. Network errors
        // land in Answer's empty onError and never reach the listener.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                listener.onResponse(feed);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final Response.Listener<T> listener) {
        // Same as the Listener overload, but for Volley's Response.Listener type.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                listener.onResponse(feed);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, HttpListener<T> listener) {
        // Goes through the private send with no cache key. The cached variant below differs only
        // in the cacheKey and useCache it forwards.
        send(feedClass, context, url, params, null, false, listener);
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, HttpListener<T> listener) {
        send(feedClass, context, url, params, cacheKey, useCache, listener);
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final RequestCallBack<T> callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                // The feed is wrapped in ResponseInfo, and requestType is always 0, on success and
                // on failure alike.
                callback.requestSuccess(new ResponseInfo<T>(feed), 0);
            }

            @Override
            public void onError(VolleyError error) {
                // The message is error.toString(), and the same VolleyError becomes the
                // HttpException's cause.
                callback.requestFailure(new HttpException(error), error.toString(), 0);
            }
        });
    }

    /**
     * Named in full because the nested HttpRequest.Callback interface shadows this package's
     * Callback class inside this file.
     */
    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final cn.velrenex.util.http.Callback<T> callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                callback.onSuccess(feed);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure(error);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, Callback<T> callback) {
        // This unqualified Callback is the nested interface, so the call resolves to the public
        // send below, not to the private send that takes an HttpListener.
        send(feedClass, context, url, params, null, false, callback);
    }

    public static <T> void send(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, final Callback<T> callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                callback.onSuccess(feed);
            }

            @Override
            public void onError(VolleyError error) {
                // Only onError is called for network problems; neither onFailure method is called
                // from here.
                callback.onError(error);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final cn.velrenex.util.http.HttpCallback<T> callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                // The order is onSuccess, onResSuccess, then onEnd. On a network error it is
                // onResFailure then onEnd, so onEnd always comes last.
                callback.onSuccess(feed);
                callback.onResSuccess(feed);
                callback.onEnd();
            }

            @Override
            public void onError(VolleyError error) {
                // The AjaxStatus code is the HTTP status, or 0 when Volley got no response.
                callback.onResFailure(new AjaxStatus(httpStatus(error), error.toString()));
                callback.onEnd();
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final HttpRequestListener<T> listener) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Outcome<T>() {
            @Override
            void onOk(T feed) {
                listener.onSuccess(feed);
            }

            @Override
            void onFail(int status, String msg) {
                // Both a non-200 status and a network error arrive here. The status is the feed's
                // own status, the HTTP code, or 0.
                listener.onError(new StatusError(status, msg));
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final HttpCallBack<T> callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Outcome<T>() {
            @Override
            void onOk(T feed) {
                callback.doSuccess(feed);
                // The cast requires feedClass to produce a BaseFeed, since the same object is
                // handed over again as a BaseFeed.
                callback.onSuccess((BaseFeed) feed);
            }

            @Override
            void onFail(int status, String msg) {
                // Only the message reaches doError; the status is dropped.
                callback.doError(msg);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, OnHttpSimpleListener<T> listener) {
        requestWithOptions(feedClass, context, url, params, null, false, listener);
    }

    public static <T> void requestWithOptions(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, final OnHttpSimpleListener<T> listener) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, new Outcome<T>() {
            // The only overload that uses the cached feed: a non-null one goes to onSuccess. Like
            // Answer and Outcome, it returns false to RequestManager.
            @Override
            public boolean onCache(T cached) {
                if (cached != null) {
                    listener.onSuccess(cached);
                }
                return false;
            }

            @Override
            void onOk(T feed) {
                listener.onSuccess(feed);
            }

            @Override
            void onFail(int status, String msg) {
                listener.onFail(status, msg);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final IHttpResponseEvent<T> event) {
        // Non-200 statuses and network errors land in Outcome's empty onFail, so the event hears
        // only successes.
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Outcome<T>() {
            @Override
            void onOk(T feed) {
                event.onSuccess(feed);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final OnHttpResponseListener<T> listener) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Outcome<T>() {
            @Override
            void onOk(T feed) {
                listener.onSuccess(feed);
            }

            @Override
            void onFail(int status, String msg) {
                // status and msg come from the feed or, on a network error, from httpStatus and
                // error.toString().
                listener.onFailure(status, msg);
            }
        });
    }

    public static <T> void request(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, final DefaultFeedDataLoadFlow<T> flow) {
        // The local path runs synchronously before any request. With cache use on, a non-null row
        // that checkFeedIsTrue accepts goes to onSuccess and the method returns without touching
        // the network.
        if (flow.getDataSourceFromCache()) {
            T data = flow.getDataFromDB();
            if (data != null && flow.checkFeedIsTrue(data)) {
                flow.onSuccess(data);
                return;
            }
        }
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, context, 0, new Outcome<T>() {
            @Override
            void onOk(T feed) {
                // Saving comes first, so the database already holds the feed when onSuccess runs.
                // Non-200 answers and network errors call neither hook.
                flow.dataSaveToDB(feed);
                flow.onSuccess(feed);
            }
        });
    }

    // ==================== 取消 ====================

    public static void cancelRequests(Context context, Object tag) {
        // Cancels everything queued under this tag. Pass the Context for overloads that tag by
        // Context, or the string for the RequestCallback ones; cancel and cancelAll below do the
        // same.
        RequestManager.getQueue(context).cancelAll(tag);
    }

    public static void cancel(Context context, Object tag) {
        RequestManager.getQueue(context).cancelAll(tag);
    }

    public static void cancelAll(Context context, Object tag) {
        RequestManager.getQueue(context).cancelAll(tag);
    }

    // ==================== 内部 ====================

    private static <T> void send(Class<? extends T> feedClass, Context context, String url, Map<?, ?> params, String cacheKey, boolean useCache, final HttpListener<T> listener) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, cacheKey, useCache, context, 0, new Answer<T>() {
            @Override
            void onAnswer(T feed) {
                listener.onResponse(feed);
                // onResult gets the feed's own status when the feed is a BaseFeed, and 200 for any
                // other type, even when status reports a failure.
                listener.onResult(feed, feed instanceof BaseFeed ? ((BaseFeed) feed).status : 200);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onErrorResponse(error);
                // On a network error the result is null, and the code is the HTTP status or 0.
                listener.onResult(null, httpStatus(error));
            }
        });
    }

    private static int httpStatus(VolleyError error) {
        // networkResponse is null when Volley received no HTTP response, for example on a timeout
        // or with no connection, and 0 then stands for that case.
        return error.networkResponse != null ? error.networkResponse.statusCode : 0;
    }

    /** 旧回调：不论 status，解析出来的应答都交出去；网络错误默认不管 */
    private abstract static class Answer<T> implements RequestManager.Delivery<T> {

        /**
         * onSuccess and onFailure both feed into onAnswer, so a parsed feed reaches the caller
         * whatever its status.
         */
        abstract void onAnswer(T feed);

        @Override
        public boolean onCache(T cached) {
            return false;
        }

        @Override
        public void onSuccess(T feed) {
            onAnswer(feed);
        }

        @Override
        public void onFailure(T feed) {
            onAnswer(feed);
        }

        @Override
        public void onError(VolleyError error) {
        }
    }

    /** status 200 到 onOk；其余 status 与网络错误到 onFail(status, msg)，默认不管 */
    private abstract static class Outcome<T> implements RequestManager.Delivery<T> {

        abstract void onOk(T feed);

        void onFail(int status, String msg) {
        }

        @Override
        public boolean onCache(T cached) {
            return false;
        }

        @Override
        public void onSuccess(T feed) {
            onOk(feed);
        }

        @Override
        public void onFailure(T feed) {
            // Reads status and msg through a BaseFeed cast, so Outcome needs a BaseFeed feed class
            // for non-200 answers.
            onFail(((BaseFeed) feed).status, ((BaseFeed) feed).msg);
        }

        @Override
        public void onError(VolleyError error) {
            // A network error becomes onFail with httpStatus, which is 0 without a response, and
            // the Volley error's text.
            onFail(httpStatus(error), error.toString());
        }
    }
}
