/*
 * Ends visitor entry from LunchActivity. The returned account is saved through AppPrefs with 0 as
 * the first argument. Then VelrenexActivity starts and the launch screen finishes, which takes it
 * off the back stack.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Intent;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.ToastUtil;

/**
 * 游客进入：存下游客账号，进主页
 */
class VisitorLoginCallback implements ResponseCallback {
    private final LunchActivity activity;

    VisitorLoginCallback(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.visitorFeed = (UserRegistFeed) response;
        // Missing data skips saving, but the main screen still opens.
        if (activity.visitorFeed.data != null) {
            AppPrefs.saveUserInfo(0, activity, activity.visitorFeed.data);
        }
        activity.startActivity(new Intent(activity, VelrenexActivity.class));
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
