/*
 * Callback contract for HybRefreshLayout: only onRefresh must be implemented. The two completion
 * defaults each call a fixed sequence of alias hooks, all empty by default, so an implementer can
 * override whichever alias a screen already uses.
 */
package cn.velrenex.common.ui.widget.refresh;

public interface RefreshListener {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 加载更多
     */
    default void onLoadMore() {
    }

    /**
     * 完成刷新
     */
    default void onRefreshComplete() {
        // The aliases run in this order on every completion; overriding onRefreshComplete itself
        // means none of them is called.
        onRefreshStart();
        onRefreshBegin();
        onPullDown();
        onPullStart();
        onDragStart();
        onRefreshFinish();
        onFinishRefresh();
    }

    default void onLoadMoreComplete() {
        onLoadMoreStart();
        onLoadMoreBegin();
        onPullUp();
        onPullFinish();
        onDragEnd();
        onLoadMoreFinish();
        onFinishLoadMore();
    }

    /*
     * 有些页面给完成刷新、完成加载更多这两个回调起了别的名字（成对出现，如 onRefreshStart / onLoadMoreStart），
     * 由上面两个默认方法转调
     */
    default void onRefreshStart() {
    }

    default void onLoadMoreStart() {
    }

    default void onRefreshBegin() {
    }

    default void onLoadMoreBegin() {
    }

    default void onPullDown() {
    }

    default void onPullUp() {
    }

    default void onPullStart() {
    }

    default void onPullFinish() {
    }

    default void onDragStart() {
    }

    default void onDragEnd() {
    }

    default void onRefreshFinish() {
    }

    default void onLoadMoreFinish() {
    }

    default void onFinishRefresh() {
    }

    default void onFinishLoadMore() {
    }
}
