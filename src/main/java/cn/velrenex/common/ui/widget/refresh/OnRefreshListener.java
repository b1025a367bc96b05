/*
 * A base listener with a no-op onLoadMore; subclasses supply onRefresh.
 */
package cn.velrenex.common.ui.widget.refresh;

/**
 * 只处理下拉刷新的RefreshListener
 */
public abstract class OnRefreshListener implements RefreshListener {

    @Override
    public void onLoadMore() {
    }
}
