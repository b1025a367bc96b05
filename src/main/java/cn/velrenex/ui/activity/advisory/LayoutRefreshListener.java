/*
 * Forwards the refresh layout's two gestures to loadData on the doctor list activity. It passes 1
 * for pull-down and 2 for load-more, and loadData decides what each value does.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 名医列表：下拉刷新第一页，上拉加载下一页
 */
class LayoutRefreshListener implements RefreshListener {
    private final MingYiShouShuActivity activity;

    LayoutRefreshListener(MingYiShouShuActivity activity) {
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
