/*
 * Pull-down reloads the whole doctor list from the network. Only onRefresh is overridden here.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.common.ui.widget.refresh.RefreshListener;

/**
 * 我的医生：下拉重取医生列表（没有分页）
 */
class BindDocRefreshListener implements RefreshListener {
    private final MyBindDocFragment fragment;

    BindDocRefreshListener(MyBindDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDocsFromNetwork();
    }
}
