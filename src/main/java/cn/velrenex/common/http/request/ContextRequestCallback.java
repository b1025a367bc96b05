/*
 * Adapts overridable hooks to a RequestManager.Delivery for HttpManager. Failure statuses, and
 * network errors through the default onError, both end in failed. failed toasts the feed's msg
 * unless onFail returns true. In the network case the feed is null, so showFailure has nothing to
 * show.
 */
package cn.velrenex.common.http.request;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * HttpManager 的回调（带 Context）
 * <p>
 * 先把缓存交给 onCache，返回 true 就不再请求网络。status 200 到 onSuccess，其余 status 到
 * onFail(feed, false)，网络错误到 onError，默认再到 onFail(null, true)；onFail 返回 false 时提示 feed 的 msg。
 */
public abstract class ContextRequestCallback {

    private final Context requestContext;

    public ContextRequestCallback(Context context) {
        this.requestContext = context;
    }

    public <T extends BaseFeed> boolean onCache(T response) {
        return false;
    }

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    public <T extends BaseFeed> boolean onFail(T response, boolean isNetError) {
        return false;
    }

    public void onError(VolleyError error) {
        // A subclass that overrides onError without calling super skips onFail for network errors.
        failed(null, true);
    }

    private void failed(BaseFeed feed, boolean isNetError) {
        if (!onFail(feed, isNetError)) {
            RequestManager.showFailure(requestContext, feed);
        }
    }

    /**
     * Package-private so that HttpManager, in the same package, can pass the context and delivery
     * to RequestManager.send.
     */
    Context callbackContext() {
        return requestContext;
    }

    RequestManager.Delivery<BaseFeed> callbackDelivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                // Returning true stops the network request; null means no usable cache entry.
                return ContextRequestCallback.this.onCache(cached);
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                ContextRequestCallback.this.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                failed(feed, false);
            }

            @Override
            public void onError(VolleyError error) {
                ContextRequestCallback.this.onError(error);
            }
        };
    }
}
