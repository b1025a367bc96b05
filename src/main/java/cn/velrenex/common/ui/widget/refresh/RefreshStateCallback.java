package cn.velrenex.common.ui.widget.refresh;

/**
 * 自定义header统一接口定义
 */
public interface RefreshStateCallback {
	/**
	 * 开始刷新。
	 */
	void onBegin(HybRefreshLayout refreshLayout);

	/**
	 * 正在下拉，还未释放。
	 */
	void onPull(HybRefreshLayout refreshLayout, float fraction);

	/**
	 * 正在刷新状态。
	 */
	void onRefreshing(HybRefreshLayout refreshLayout);

	/**
	 * 刚完成释放手指的状态。
	 */
	void onRelease(HybRefreshLayout refreshLayout, float fraction);

	/**
	 * 已经完成刷新。
	 */
	void onComlete(HybRefreshLayout refreshLayout);
}
