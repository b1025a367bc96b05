package cn.velrenex.ui.activity.advisory;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorGroupFeed;

/**
 * 医生的分组列表：提交时按选中的名字找分组 id
 */
class GroupListCallback implements HttpCallback {
    private final DocotorAddOwnInfoActivity activity;

    GroupListCallback(DocotorAddOwnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.groupFeed = (DoctorGroupFeed) response;
        activity.groupList = activity.groupFeed.data;
    }
}
