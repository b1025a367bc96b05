/*
 * Contract a page implements to switch between loading, error-with-retry, offline and content
 * states.
 */
package cn.velrenex.view.base;

/**
 * 页面的加载状态：加载中、出错可重试、无网络，以及隐藏状态页
 */
public interface LoadStateView {

    void showLoading(String msg);

    void showDataErrorRetry(String msg);

    void showNetworkErrorRetry(String msg);

    void showNetworkError();

    void hideStateView();
}
