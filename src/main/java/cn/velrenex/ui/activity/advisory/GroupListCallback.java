/*
 * Stores a doctor's groups on the verification page. The feed and its data list are kept so group
 * ids can be found later, and all group names are joined into selectedGroup.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.DoctorGroupBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorGroupFeed;

/**
 * 医生的分组列表：分组名交给选择页（select_group，逗号分隔），提交时按选中的名字找分组 id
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
        List<String> names = new ArrayList<>();
        if (activity.groupList != null) {
            for (DoctorGroupBean bean : activity.groupList) {
                names.add(bean.group_name);
            }
        }
        // E.g. groups A, B and C give "A,B,C"; no data gives an empty string.
        activity.selectedGroup = TextUtils.join(",", names);
    }
}
