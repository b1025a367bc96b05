/*
 * Adapts overridable result hooks to a RequestManager.Delivery. A failure status is offered to
 * both onFailure and onFail, and RequestManager.showFailure toasts the feed's msg only if neither
 * returns true. Network errors reach both hooks with a null feed and never produce a toast.
 */
package cn.velrenex.common.http.client;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * 带 Context 的 HttpClient 回调
 * <p>
 * 先把缓存交给 onCacheLoaded，返回 true 就不再请求网络。status 200 到 onSuccess，其余 status 到
 * onFailure(feed, false) / onFail(feed, false)，网络错误到 onFailure(null, true) / onFail(null, true)；
 * 返回 true 表示页面已处理，否则提示 feed 的 msg。
 */
public abstract class ContextApiCallback {

    private final Context apiContext;

    public ContextApiCallback(Context context) {
        this.apiContext = context;
    }

    public <T extends BaseFeed> boolean onCacheLoaded(T response) {
        return false;
    }

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    public <T extends BaseFeed> boolean onFailure(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onFail(T response, boolean isNetError) {
        return false;
    }

    public Context apiContext() {
        return apiContext;
    }

    public RequestManager.Delivery<BaseFeed> apiDelivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                // Returning true makes RequestManager.send stop before issuing the request. cached
                // is null when no entry exists or the entry fails to parse.
                return onCacheLoaded(cached);
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                ContextApiCallback.this.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // The single | runs both calls even when the first returns true. Example:
                // onFailure returns true and onFail returns false; onFail still runs, and because
                // the combined result is true, no toast is shown.
                if (!(ContextApiCallback.this.onFailure(feed, false) | onFail(feed, false))) {
                    RequestManager.showFailure(apiContext, feed);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Both return values are ignored here, so a network error never shows a toast.
                ContextApiCallback.this.onFailure(null, true);
                onFail(null, true);
            }
        };
    }
}
