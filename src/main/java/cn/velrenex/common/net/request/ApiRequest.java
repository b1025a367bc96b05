/*
 * Wraps RequestManager.send for feed requests. The Context-taking request sends GET with no
 * params, and every overload that takes params sends POST. Each one turns its callback into the
 * delivery object that RequestManager expects. The tag passed in is what cancel later uses to find
 * requests sent under it.
 */
package cn.velrenex.common.net.request;

import android.content.Context;

import java.util.Map;

import cn.velrenex.common.http.api.ApiCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.feed.BaseFeed;

/**
 * 请求：不带参数的用 GET，带参数的用 POST 表单
 */
public class ApiRequest {

    public static void request(Class<? extends BaseFeed> feedClass, Context context, String url, String tag, RequestCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.GET, url, null, null, false, tag, 0, callback.callbackDelivery());
    }

    /**
     * The context comes from the ApiCallback itself, not from the caller.
     */
    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String tag, ApiCallback callback) {
        RequestManager.send(feedClass, callback.apiContext(), RequestManager.POST, url, params, null, false, tag, 0, callback.apiDelivery());
    }

    public static void requestWithParams(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String tag, RequestCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    /**
     * Sends exactly what requestWithParams sends.
     */
    public static void send(Class<? extends BaseFeed> feedClass, Context context, String url, Map<?, ?> params, String tag, RequestCallback callback) {
        RequestManager.send(feedClass, context, RequestManager.POST, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    /**
     * Passes straight to RequestManager.cancel, so the tag must match the one given when sending.
     */
    public static void cancel(Context context, String tag) {
        RequestManager.cancel(context, tag);
    }
}
