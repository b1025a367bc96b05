/*
 * Reply to the balance request in AdvisoryDoctorActivity. The progress dialog is dismissed on
 * every outcome. On success the UserAccountFeed is stored first and then checkAndSubmit runs.
 * Failure shows the server message, and a network error only dismisses the dialog.
 */
package cn.velrenex.ui.activity.abandoned;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserAccountFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 账户余额：记下余额后提交问题，费用由服务端从余额里扣
 */
class UserAccountCallback implements ResponseCallback {
    private final AdvisoryDoctorActivity activity;

    UserAccountCallback(AdvisoryDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissProgress();
        activity.userAccountFeed = (UserAccountFeed) response;
        activity.checkAndSubmit();
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.dismissProgress();
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.dismissProgress();
    }
}
