/*
 * Empty hooks. HttpRequest always passes 0 as requestType and wraps the Volley error in an
 * HttpException with its toString text.
 */
package cn.velrenex.util.http;

/**
 * HttpRequest 的回调（旧写法）：每个解析出来的应答都到 requestSuccess，网络错误到 requestFailure。
 */
public abstract class RequestCallBack<T> {

    public void requestSuccess(ResponseInfo<T> responseInfo, int requestType) {
    }

    public void requestFailure(HttpException error, String msg, int requestType) {
    }
}
