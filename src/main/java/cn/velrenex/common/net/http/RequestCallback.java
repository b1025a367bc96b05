/*
 * Adapts a page's overridable hooks to RequestManager's Delivery through callbackDelivery(). A
 * failure runs the void hooks first and then the two boolean hooks, and both boolean hooks are
 * always evaluated. If neither returns true, RequestManager.showFailure gets the stored Context,
 * which is null after the no-arg constructor. A network error goes from onError to onNetworkError
 * and then to failed with a null feed.
 */
package cn.velrenex.common.net.http;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * 请求回调
 * <p>
 * 先把缓存交给 onCache，返回 true 就不再请求网络。status 200 到 onSuccess，其余 status 到失败那一步
 * （onFailure、onFail，或带标记的 onFailure(feed, false) / onFail(feed, false)，页面实现其中一个），
 * 网络错误到 onError，再到 onNetworkError；带 Context 时没人处理的失败提示 feed 的 msg。
 */
public abstract class RequestCallback {

    private final Context callbackContext;

    public RequestCallback() {
        // Leaves the Context null, so HttpRequestUtil then sends with the null Context it gets
        // from callbackContext().
        this(null);
    }

    public RequestCallback(Context context) {
        this.callbackContext = context;
    }

    public <T extends BaseFeed> boolean onCache(T response) {
        return false;
    }

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    public <T extends BaseFeed> void onFailure(T response) {
    }

    public <T extends BaseFeed> void onFail(T response) {
    }

    public <T extends BaseFeed> boolean onFailure(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onFail(T response, boolean isNetError) {
        return false;
    }

    public void onError(VolleyError error) {
        onNetworkError(error);
    }

    public void onNetworkError(VolleyError error) {
        // No feed exists for a network error, so the two-argument hooks receive null with
        // isNetError set to true.
        failed(null, true);
    }

    private void failed(BaseFeed feed, boolean isNetError) {
        // Uses | instead of || so that onFail still runs when onFailure has already returned true.
        if (!(onFailure(feed, isNetError) | onFail(feed, isNetError))) {
            RequestManager.showFailure(callbackContext, feed);
        }
    }

    public Context callbackContext() {
        return callbackContext;
    }

    public RequestManager.Delivery<BaseFeed> callbackDelivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                // Qualified because Delivery has its own onCache; a true return is passed back
                // unchanged.
                return RequestCallback.this.onCache(cached);
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                RequestCallback.this.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                RequestCallback.this.onFailure(feed);
                onFail(feed);
                failed(feed, false);
            }

            @Override
            public void onError(VolleyError error) {
                RequestCallback.this.onError(error);
            }
        };
    }
}
