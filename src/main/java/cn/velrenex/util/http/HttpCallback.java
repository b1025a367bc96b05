/*
 * Empty hooks, so a subclass overrides only what it needs. onEnd suits cleanup because HttpRequest
 * calls it last on both the success path and the error path.
 */
package cn.velrenex.util.http;

import com.androidquery.callback.AjaxStatus;

/**
 * HttpRequest 的回调（旧写法）：每个解析出来的应答都到 onSuccess 与 onResSuccess，
 * 网络错误到 onResFailure（HTTP 状态或 0 与错误说明），两种情况最后都到 onEnd。
 */
public abstract class HttpCallback<T> {

    public void onSuccess(T response) {
    }

    public void onResSuccess(T response) {
    }

    public void onResFailure(AjaxStatus status) {
    }

    public void onEnd() {
    }
}
