/*
 * On success, stores the read-mark reply in the activity's baseFeed field; only the success path
 * is handled here.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;

/**
 * 标记消息已读：应答不用，只记下结果
 */
class MsgReadCallback implements HttpCallback {
    private final AddMyDoctorActivity activity;

    MsgReadCallback(AddMyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.baseFeed = response;
    }
}
