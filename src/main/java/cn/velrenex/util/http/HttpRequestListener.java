/*
 * Empty hooks; failures arrive as a StatusError built from the status and message.
 */
package cn.velrenex.util.http;

/**
 * HttpRequest 的回调：status 200 到 onSuccess，其余 status 与网络错误到 onError。
 */
public abstract class HttpRequestListener<T> {

    public void onSuccess(T response) {
    }

    public void onError(StatusError error) {
    }
}
