/*
 * Callback for the shield request that flips ChatActivity.shieldState between 0 and 1 on success
 * and shows a matching toast. It also stores the response on the activity.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 屏蔽或取消屏蔽：成功后翻转屏蔽状态
 */
class ShieldListener implements ResponseCallback {
    private final ChatActivity activity;

    ShieldListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // The raw response is kept on the activity for other code to read after the toggle.
        activity.feed = response;
        // The new state is worked out from the old local state, not from the response, so both
        // must start in sync. For example, 0 becomes 1 with the shielded toast.
        if (activity.shieldState == 0) {
            activity.shieldState = 1;
            ToastUtil.show(activity, "屏蔽成功");
        } else {
            activity.shieldState = 0;
            ToastUtil.show(activity, "已取消屏蔽");
        }
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
