/*
 * Connects join and leave actions in the circle list to GroupTagFragment. Loading shows the
 * progress dialog, completion calls access$5600 with mode 3, and an error only dismisses the
 * dialog.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.ui.adapter.GroupAdapter;

/**
 * 圈子列表里加入/退出圈子：请求时显示进度框，成功后以模式 3 重新加载列表（加载完关进度框），失败关进度框
 */
class GroupTagAdapterListener implements GroupAdapter.GroupCallback {
    private final GroupTagFragment fragment;

    GroupTagAdapterListener(GroupTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.showProgressDialog();
    }

    @Override
    public void onComplete() {
        GroupTagFragment.access$5600(fragment, 3);
    }

    @Override
    public void onError() {
        fragment.dismissProgressDialog();
    }
}
