/*
 * Handles the reply to saving a surgery record. Success stores the BcBackFeed, clears
 * hasUnsavedChanges and posts MSG_FINISH. Failure posts MSG_ERROR with the server text, and a
 * network error only posts MSG_DONE to close the loader.
 */
package cn.velrenex.ui.activity.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;

/**
 * 保存手术记录：成功后关闭页面
 */
class UpdateCensorCallback implements ResponseCallback {
    private final SurgeryActivity activity;

    UpdateCensorCallback(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.bcBackFeed = (BcBackFeed) response;
        activity.hasUnsavedChanges = false;
        activity.handler.sendEmptyMessage(SurgeryActivity.MSG_FINISH);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.handler.obtainMessage(SurgeryActivity.MSG_ERROR, response.msg).sendToTarget();
    }

    @Override
    public void onError(VolleyError error) {
        activity.handler.sendEmptyMessage(SurgeryActivity.MSG_DONE);
    }
}
