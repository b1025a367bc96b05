/*
 * Handles the reply to saving a reminder, hiding the loader on every outcome. Success rebuilds the
 * local reminder times and closes the page. Failure shows the server message, and a network error
 * leaves the page open.
 */
package cn.velrenex.ui.activity.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 保存提醒：成功后按返回的 _id 重建本地提醒时间，关闭页面
 */
class SaveAlertCallback implements ResponseCallback {
    private final AddAlertActivity activity;

    SaveAlertCallback(AddAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        BcBackFeed feed = (BcBackFeed) response;
        // The id comes from data1 when the server sends it. When data1 is null, the activity's
        // current alertId is used instead.
        String id = feed.data1 != null ? feed.data1._id : activity.alertId;
        activity.saveAlertNotifications(id);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.hideLoading();
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideLoading();
    }
}
