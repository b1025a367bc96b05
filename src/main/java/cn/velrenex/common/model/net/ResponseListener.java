/*
 * Adapts a page's overridable hooks to RequestManager's four-step Delivery: delivery() builds an
 * inner object that fans each step out to several same-purpose methods here. Cache and failure
 * hooks return booleans that are OR-ed together, and network errors fall down a chain of
 * overridable methods. A failure that no hook claims ends in RequestManager.showFailure with the
 * stored Context. All hooks do nothing by default, so a subclass overrides just the names it uses.
 */
package cn.velrenex.common.model.net;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.feed.BaseFeed;

/**
 * RequestManager 的回调（带 Context）
 * <p>
 * 先把缓存交给 onCache（各页面的名字：onCache、onCacheLoaded、onInterceptResponse、onResponse、
 * onLoadResult、handleResponse），返回 true 就不再请求网络。status 200 到 onSuccess。
 * 其余 status 到失败那一步 onFail(feed, false) 等，网络错误到 onError，没人接时也到失败那一步 onFail(null, true)；
 * 返回 true 表示页面已处理，否则提示 feed 的 msg。
 */
public abstract class ResponseListener {

    /**
     * Kept only for the fallback failure message, and handed to showFailure exactly as the
     * constructor received it, null included.
     */
    private final Context requestContext;

    public ResponseListener(Context context) {
        this.requestContext = context;
    }

    Context getContext() {
        return requestContext;
    }

    // ==================== 缓存 ====================

    public <T extends BaseFeed> boolean onCache(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onCacheLoaded(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onInterceptResponse(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onResponse(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onLoadResult(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean handleResponse(T response) {
        return false;
    }

    // ==================== 成功 ====================

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    // ==================== 失败 ====================

    public <T extends BaseFeed> boolean onFail(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onFailure(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onError(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean handleFailure(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean handleError(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean checkResult(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onResponseError(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> boolean onResult(T response, boolean isNetError) {
        return false;
    }

    public <T extends BaseFeed> void onFail(T response) {
    }

    public <T extends BaseFeed> void onFailure(T response) {
    }

    public <T extends BaseFeed> void onError(T response) {
    }

    // ==================== 网络错误 ====================

    // 网络错误依次往下传，页面实现其中一个就停在那里；都没实现时当作失败 onFail(null, true)
    public void onError(VolleyError error) {
        onErrorResponse(error);
    }

    public void onErrorResponse(VolleyError error) {
        onVolleyError(error);
    }

    public void onVolleyError(VolleyError error) {
        onNetError(error);
    }

    public void onNetError(VolleyError error) {
        // A network error has no parsed feed, so every failure hook gets null here and must check
        // for it before reading the feed.
        failed(null, true);
    }

    private void failed(BaseFeed feed, boolean isNetError) {
        // Uses non-short-circuit | so all eight hooks always run, even after one has returned
        // true, and handled is true if any of them did. Example: onFail returns false and
        // checkResult returns true, so no message is shown.
        boolean handled = onFail(feed, isNetError) | onFailure(feed, isNetError) | onError(feed, isNetError)
                | handleFailure(feed, isNetError) | handleError(feed, isNetError) | checkResult(feed, isNetError)
                | onResponseError(feed, isNetError) | onResult(feed, isNetError);
        if (!handled) {
            RequestManager.showFailure(requestContext, feed);
        }
    }

    RequestManager.Delivery<BaseFeed> delivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                // Qualified because the anonymous Delivery declares its own onCache. All six cache
                // hooks run via |, and a true from any of them is returned.
                return ResponseListener.this.onCache(cached) | onCacheLoaded(cached) | onInterceptResponse(cached)
                        | onResponse(cached) | onLoadResult(cached) | handleResponse(cached);
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                ResponseListener.this.onSuccess(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // The void one-argument hooks run first, then the boolean two-argument ones inside
                // failed(), and both groups see the same feed.
                ResponseListener.this.onFail(feed);
                ResponseListener.this.onFailure(feed);
                ResponseListener.this.onError(feed);
                failed(feed, false);
            }

            @Override
            public void onError(VolleyError error) {
                // Enters the network-error chain at its top, so an override of
                // onError(VolleyError) replaces the whole chain.
                ResponseListener.this.onError(error);
            }
        };
    }
}
