/*
 * Maps the refresh widget's gestures onto BingchengActivity.loadData. Pull-down uses mode 1 and
 * load-more uses mode 2, the same modes HttpCallback uses to replace or append.
 */
package cn.velrenex.ui.activity.abandoned;

/**
 * 病程列表：下拉从第一页重新加载，上拉加载下一页
 */
class RefreshListener implements cn.velrenex.common.ui.widget.refresh.RefreshListener {
    private final BingchengActivity activity;

    RefreshListener(BingchengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(1);
    }

    @Override
    public void onLoadMore() {
        activity.loadData(2);
    }
}
