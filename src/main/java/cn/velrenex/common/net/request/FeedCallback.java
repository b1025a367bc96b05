/*
 * Collects the many hook names that pages override into one RequestManager.Delivery. delivery()
 * builds an adapter that fans each event out to every matching hook of this callback. Subclasses
 * override only the hooks they use; the defaults do nothing and return false.
 */
package cn.velrenex.common.net.request;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;

/**
 * 带缓存的请求回调
 * <p>
 * 先把缓存（没有时为 null）交给 onCache（页面的名字：onCache、onCacheLoaded、onCacheResponse、onCheck），
 * 返回 true 就不再请求网络。status 200 到 onSuccess，其余 status 到失败那一步（onFail、onFailure ...，
 * 页面实现其中一个），网络错误到 onError。
 */
public class FeedCallback {

    public <T extends BaseFeed> boolean onCache(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onCacheLoaded(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onCacheResponse(T response) {
        return false;
    }

    public <T extends BaseFeed> boolean onCheck(T response) {
        return false;
    }

    public <T extends BaseFeed> void onSuccess(T response) {
    }

    public <T extends BaseFeed> void onResponse(T response) {
    }

    public <T extends BaseFeed> void onFail(T response) {
    }

    public <T extends BaseFeed> void onFailure(T response) {
    }

    public <T extends BaseFeed> void onFeedError(T response) {
    }

    public <T extends BaseFeed> void onComplete(T response) {
    }

    public <T extends BaseFeed> void onFinish(T response) {
    }

    /**
     * Overriding onError without calling super stops onNetworkError from firing.
     */
    public void onError(VolleyError error) {
        onNetworkError(error);
    }

    public void onNetworkError(VolleyError error) {
    }

    public RequestManager.Delivery<BaseFeed> delivery() {
        return new RequestManager.Delivery<BaseFeed>() {
            @Override
            public boolean onCache(BaseFeed cached) {
                // Uses non-short-circuit | so all four cache hooks run even after one returns
                // true, and any single true skips the network request. Example: onCache returns
                // true and onCheck returns false; all four are still called and the result is
                // true.
                return FeedCallback.this.onCache(cached) | onCacheLoaded(cached) | onCacheResponse(cached) | onCheck(cached);
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                // Both success names fire, onSuccess first.
                FeedCallback.this.onSuccess(feed);
                onResponse(feed);
            }

            @Override
            public void onFailure(BaseFeed feed) {
                // All five failure hooks run in this order; onComplete and onFinish are called
                // only from here.
                onFail(feed);
                FeedCallback.this.onFailure(feed);
                onFeedError(feed);
                onComplete(feed);
                onFinish(feed);
            }

            @Override
            public void onError(VolleyError error) {
                FeedCallback.this.onError(error);
            }
        };
    }
}
