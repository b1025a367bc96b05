/*
 * Pull-down resets the page and reloads from the network. Load-more reads from the local database
 * and makes no network call.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 我的咨询：下拉从服务器重取第一页，上拉从本地库接着取
 */
class AdvisoryRefreshListener implements RefreshListener {
    private final MyAdvisoryFragment fragment;

    AdvisoryRefreshListener(MyAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reset before the load so the network request starts again from the first page.
        fragment.page = 1;
        fragment.loadChatsFromNetwork();
    }

    @Override
    public void onLoadMore() {
        fragment.loadChatsFromDb();
    }
}
