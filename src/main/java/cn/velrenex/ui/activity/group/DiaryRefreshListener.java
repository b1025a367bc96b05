/*
 * Maps refresh gestures to diary loads: pull-down loads with mode 1, which refills from the first
 * page, and pull-up with mode 2, which appends.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 我的日记：下拉从第一页刷新，上拉加载下一页
 */
class DiaryRefreshListener implements RefreshListener {
    private final DiaryMyListActivity activity;

    DiaryRefreshListener(DiaryMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDiaries(1);
    }

    @Override
    public void onLoadMore() {
        activity.loadDiaries(2);
    }
}
