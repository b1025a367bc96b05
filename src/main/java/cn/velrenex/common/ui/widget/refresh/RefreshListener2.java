/*
 * A base listener with a no-op onRefresh; subclasses supply onLoadMore.
 */
package cn.velrenex.common.ui.widget.refresh;

/**
 * 刷新监听的空实现，只需覆写用到的回调
 */
public abstract class RefreshListener2 implements RefreshListener {

    @Override
    public void onRefresh() {
    }
}
