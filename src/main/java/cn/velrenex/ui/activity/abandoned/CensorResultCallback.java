/*
 * Receives the saved surgery record for SurgeryActivity. On success it stores the feed on the
 * activity, fills the form from it and posts MSG_DONE to close the loader. A server failure posts
 * MSG_ERROR with the server text. A network error only posts MSG_DONE, so the loader closes
 * without any message.
 */
package cn.velrenex.ui.activity.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CensorResultFeed;

/**
 * 已存的手术记录：填进表单
 */
class CensorResultCallback implements ResponseCallback {
    private final SurgeryActivity activity;

    CensorResultCallback(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.censorResultFeed = (CensorResultFeed) response;
        activity.fillCensorResult();
        activity.handler.sendEmptyMessage(SurgeryActivity.MSG_DONE);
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
