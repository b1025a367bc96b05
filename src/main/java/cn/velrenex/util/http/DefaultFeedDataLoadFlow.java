/*
 * Hooks with do-nothing defaults. As written, getDataSourceFromCache and checkFeedIsTrue both
 * return false, so the local path is skipped unless both are overridden.
 */
package cn.velrenex.util.http;

/**
 * 先读本地、再请求网络的加载流程
 * <p>
 * getDataSourceFromCache 为 true 时先取 getDataFromDB，checkFeedIsTrue 认可就交给 onSuccess，不再请求；
 * 否则请求网络，status 200 的应答先 dataSaveToDB 再 onSuccess。
 */
public abstract class DefaultFeedDataLoadFlow<T> {

    public void onSuccess(T data) {
    }

    public boolean getDataSourceFromCache() {
        return false;
    }

    public void dataSaveToDB(T data) {
    }

    public T getDataFromDB() {
        return null;
    }

    public boolean checkFeedIsTrue(T data) {
        return false;
    }
}
