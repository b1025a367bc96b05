/*
 * Sends a POST through RequestManager with a String tag chosen by the caller, taking the Context
 * and Delivery from the RequestCallback; cancelRequest takes the same tag. Unlike HttpClient, the
 * tag here is not the Context.
 */
package cn.velrenex.common.net.http;

import android.content.Context;

import java.util.Map;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * 请求（POST 表单），Context 取自回调
 */
public class HttpRequestUtil {

    public static void request(Class<? extends BaseFeed> feedClass, String url, Map<?, ?> params, String tag, RequestCallback callback) {
        RequestManager.send(feedClass, callback.callbackContext(), RequestManager.POST, url, params, null, false, tag, 0, callback.callbackDelivery());
    }

    public static void cancelRequest(Context context, String tag) {
        RequestManager.cancelRequest(context, tag);
    }
}
