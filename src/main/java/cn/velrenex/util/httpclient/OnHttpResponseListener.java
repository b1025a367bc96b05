/*
 * Callback base whose two hooks do nothing by default, so a subclass overrides only the outcome it
 * handles.
 */
package cn.velrenex.util.httpclient;

/**
 * HttpRequest 的回调：status 200 到 onSuccess，其余 status 到 onFailure(status, msg)，
 * 网络错误到 onFailure(HTTP 状态或 0, 错误说明)。
 */
public abstract class OnHttpResponseListener<T> {

    public void onSuccess(T response) {
    }

    public void onFailure(int status, String msg) {
    }
}
