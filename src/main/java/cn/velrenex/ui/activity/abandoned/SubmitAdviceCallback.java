/*
 * Ends the question submission in AdvisoryDoctorActivity, dismissing the progress dialog on every
 * outcome. Success stores the reply as chatDetailList, shows a toast, sets RESULT_OK and closes
 * the page. Failure shows the server message.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 提交问题：成功后关闭提问页
 */
class SubmitAdviceCallback implements ResponseCallback {
    private final AdvisoryDoctorActivity activity;

    SubmitAdviceCallback(AdvisoryDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissProgress();
        activity.chatDetailList = (ChatDetailList) response;
        ToastUtil.show(activity, "提交成功");
        // Set before finish() so the launching screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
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
