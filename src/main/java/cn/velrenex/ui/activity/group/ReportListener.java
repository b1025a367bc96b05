/*
 * Shows the outcome of reporting a user from the chat page: a fixed success message, or the
 * server's own message on failure.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 举报用户：提示结果
 */
class ReportListener implements ResponseCallback {
    private final ChatActivity activity;

    ReportListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        ToastUtil.show(activity, "举报成功");
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
