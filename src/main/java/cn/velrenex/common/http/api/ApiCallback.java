/*
 * Lets a caller override only the result hooks it needs. apiDelivery wraps them as a
 * RequestManager.Delivery whose onCache always returns false, so no cached data is offered and the
 * network request always runs. Failures reach only onFail, with no toast.
 */
package cn.velrenex.common.http.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * ApiRequest 的回调（带 Context）：status 200 到 onSuccess，其余 status 到 onFail，网络错误到 onError。
 */
public abstract class ApiCallback {

    /**
     * Kept only to be handed back through apiContext.
     */
    private final Context apiContext;

    public ApiCallback(Context context) {
        this.apiContext = context;
    }

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    public <T extends BaseFeed> void onFail(T response) {
    }

    public void onError(VolleyError error) {
    }

    public Context apiContext() {
        return apiContext;
    }

    public RequestManager.Delivery<BaseFeed> apiDelivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                return false;
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                ApiCallback.this.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // onFail receives the parsed feed, which still carries the server's status and
                // msg.
                onFail(feed);
            }

            @Override
            public void onError(VolleyError error) {
                ApiCallback.this.onError(error);
            }
        };
    }
}
