/*
 * First loading step of SurgeryActivity. It stores the surgery detail and shows its options, then
 * either calls loadCensorResult for an existing record or posts MSG_DONE when there is none. In
 * the first case the loader stays up for the second request. A failure posts MSG_ERROR with the
 * server text, and a network error only closes the loader.
 */
package cn.velrenex.ui.activity.abandoned;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SurgeryDetailFeed;

/**
 * 手术项目详情：显示手术选项和注意事项；已有记录时接着取记录内容
 */
class SurgeryDetailCallback implements ResponseCallback {
    private final SurgeryActivity activity;

    SurgeryDetailCallback(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.surgeryDetailFeed = (SurgeryDetailFeed) response;
        activity.showSurgeryInfo();
        // A null or empty censorRecordId leaves nothing more to fetch, so the loader is closed
        // here.
        if (!TextUtils.isEmpty(activity.censorRecordId)) {
            activity.loadCensorResult();
        } else {
            activity.handler.sendEmptyMessage(SurgeryActivity.MSG_DONE);
        }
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
