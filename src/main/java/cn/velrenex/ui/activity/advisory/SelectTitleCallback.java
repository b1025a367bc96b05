/*
 * Reacts to any change in the filter bar by calling loadData(3) on the doctor list activity,
 * without reading which filter changed.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.view.layout.SelectTitleView;

/**
 * 地区、资质或医院筛选变了：显示加载框后从第一页重新取
 */
class SelectTitleCallback implements SelectTitleView.SelectCallBack {
    private final MingYiShouShuActivity activity;

    SelectTitleCallback(MingYiShouShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectCallBack() {
        activity.loadData(3);
    }
}
