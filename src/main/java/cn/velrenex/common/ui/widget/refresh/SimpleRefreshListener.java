/*
 * Abstract only so that it must be subclassed; both callbacks already do nothing.
 */
package cn.velrenex.common.ui.widget.refresh;

/**
 * RefreshListener的空实现, 只需重写用到的方法
 */
public abstract class SimpleRefreshListener implements RefreshListener {

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
