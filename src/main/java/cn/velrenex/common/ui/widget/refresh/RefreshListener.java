package cn.velrenex.common.ui.widget.refresh;

public interface RefreshListener {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 加载更多
     */
    void onLoadMore();

    /**
     * 完成刷新
     */
    void onRefreshComplete();

    /**
     * Called from finishLoadMore before the loading flag is cleared.
     */
    void onLoadMoreComplete();
}
