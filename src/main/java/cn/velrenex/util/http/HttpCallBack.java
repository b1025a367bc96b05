/*
 * Empty hooks. On success, doSuccess runs before onSuccess, which receives the same object as a
 * BaseFeed; doError receives only the message.
 */
package cn.velrenex.util.http;

import cn.velrenex.feed.BaseFeed;

/**
 * HttpRequest 的回调：status 200 到 doSuccess 与 onSuccess，其余 status 与网络错误到 doError(msg)。
 */
public abstract class HttpCallBack<T> {

    public void doSuccess(T response) {
    }

    public void onSuccess(BaseFeed feed) {
    }

    public void doError(String errorMsg) {
    }
}
