/*
 * Handles the fee check made before a question is sent to a doctor. Every outcome first closes the
 * progress indicator. Success stores the question id and chooses between submitting at once and
 * showing the paid-question dialog.
 */
package cn.velrenex.ui.activity.abandoned;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.AdvisoryInfoBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 向医生提问前先查这次提问的费用：不要钱直接提交，要钱先弹付费提示
 */
class AdviceDetailCallback implements ResponseCallback {
    private final AdvisoryDoctorActivity activity;

    AdviceDetailCallback(AdvisoryDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissProgress();
        AdvisoryInfoBean info = (AdvisoryInfoBean) response;
        // An empty qa_id keeps the question id the activity already has instead of clearing it.
        if (!TextUtils.isEmpty(info.getQa_id())) {
            activity.questionId = info.getQa_id();
        }
        String needMoney = info.getNeedmoney();
        // An empty or non-positive fee counts as free: "0" submits at once, while "5" opens the
        // paid dialog with the server message.
        if (TextUtils.isEmpty(needMoney) || Double.parseDouble(needMoney) <= 0) {
            activity.checkAndSubmit();
        } else {
            activity.showAdvisoryDialog(info.msg);
        }
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        activity.dismissProgress();
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors only close the progress indicator; no message is shown.
        activity.dismissProgress();
    }
}
