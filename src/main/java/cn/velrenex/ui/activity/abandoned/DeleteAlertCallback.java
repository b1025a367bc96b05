/*
 * Handles the server reply to deleting a reminder in AddAlertActivity. On success it removes every
 * local AlertNotDB row whose alert_id equals the activity's alertId, then closes the page. On
 * failure it only shows the server message.
 */
package cn.velrenex.ui.activity.abandoned;

import org.litepal.crud.DataSupport;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.db.AlertNotDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 删除提醒：成功后删掉本地的提醒时间，关闭页面
 */
class DeleteAlertCallback implements ResponseCallback {
    private final AddAlertActivity activity;

    DeleteAlertCallback(AddAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // Runs only after the server confirms, so a failed delete keeps the local reminder times.
        DataSupport.deleteAll(AlertNotDB.class, "alert_id=?", activity.alertId);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
