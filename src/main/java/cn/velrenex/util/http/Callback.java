/*
 * Optional hooks with empty defaults, so a subclass overrides only the outcome it handles.
 */
package cn.velrenex.util.http;

import com.android.volley.VolleyError;

/**
 * HttpRequest 的回调（旧写法）：每个解析出来的应答都到 onSuccess，网络错误到 onFailure。
 */
public abstract class Callback<T> {

    public void onSuccess(T response) {
    }

    public void onFailure(VolleyError error) {
    }
}
