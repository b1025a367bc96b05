/*
 * Empty hooks. onResult carries the feed's status when the feed is a BaseFeed and 200 for other
 * types; on error it gets null plus the HTTP code.
 */
package cn.velrenex.util.http;

import com.android.volley.VolleyError;

/**
 * HttpRequest 的回调（旧写法）：每个解析出来的应答都到 onResponse 与 onResult(feed, status)，
 * 网络错误到 onErrorResponse 与 onResult(null, HTTP 状态或 0)。
 */
public abstract class HttpListener<T> {

    public void onResponse(T response) {
    }

    public void onErrorResponse(VolleyError error) {
    }

    public void onResult(T result, int code) {
    }
}
