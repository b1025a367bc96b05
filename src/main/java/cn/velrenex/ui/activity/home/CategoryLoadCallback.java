/*
 * Handles the category-list response for SGItemAddActivity. It stores the feed on the activity and
 * picks the category whose id equals the activity's optType, then has the activity build its extra
 * fields. A null data list stops before binding. If several categories match, the last one wins.
 */
package cn.velrenex.ui.activity.home;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CategoryListFeed;

/**
 * 病历类别：找到本阶段（opt_type）的类别，按它的子项建扩展栏位
 */
class CategoryLoadCallback implements HttpCallback {
    private final SGItemAddActivity activity;

    CategoryLoadCallback(SGItemAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.categoryFeed = (CategoryListFeed) response;
        if (activity.categoryFeed.data == null) {
            return;
        }
        for (CategoryKindBean kind : activity.categoryFeed.data) {
            if (activity.optType.equals(kind.id)) {
                activity.categoryKind = kind;
            }
        }
        activity.bindCategoryItems();
    }
}
