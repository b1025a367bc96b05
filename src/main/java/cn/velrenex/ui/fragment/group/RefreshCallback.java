/*
 * Maps pull-down to access$6500 with mode 1 and pull-up to mode 2 on NewGroupChildFragment, the
 * refresh and load-more modes that LoadCallback tells apart.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 圈子帖子：下拉从第一页刷新，上拉加载下一页
 */
class RefreshCallback implements RefreshListener {
    private final NewGroupChildFragment fragment;

    RefreshCallback(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NewGroupChildFragment.access$6500(fragment, 1);
    }

    @Override
    public void onLoadMore() {
        NewGroupChildFragment.access$6500(fragment, 2);
    }
}
