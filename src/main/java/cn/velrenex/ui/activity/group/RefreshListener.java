/*
 * Drives the doctor list from the refresh widget: pull-down resets to page 1 and loads with type
 * 0, pull-up advances the page and loads with type 1.
 */
package cn.velrenex.ui.activity.group;

/**
 * 医院医生列表：下拉从第一页刷新，上拉加载下一页
 */
class RefreshListener implements cn.velrenex.common.ui.widget.refresh.RefreshListener {
    private final KeZiXunYiShengActivity activity;

    RefreshListener(KeZiXunYiShengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadDoctors(0);
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadDoctors(1);
    }
}
