/*
 * Reacts only to pull-down on GroupTagFragment, calling access$5600 with mode 1. Load-more and
 * both completion callbacks do nothing, so pulling up never starts a request from here.
 */
package cn.velrenex.ui.fragment.group;

/**
 * GroupTagFragment 的下拉刷新监听：下拉时以模式 1 重新加载圈子列表
 */
class RefreshListener implements cn.velrenex.common.ui.widget.refresh.RefreshListener {

    private final GroupTagFragment fragment;

    RefreshListener(GroupTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        GroupTagFragment.access$5600(fragment, 1);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onLoadMoreComplete() {
    }
}
