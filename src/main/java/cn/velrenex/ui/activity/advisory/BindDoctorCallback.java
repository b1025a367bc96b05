/*
 * Fills the doctor or nurse info page from a doctor lookup. On success the response becomes the
 * page's doctorFeed and bindDoctorInfo draws it. Every outcome closes the loading dialog first.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 按医生 id 取的医生/护士资料：填到信息页
 */
class BindDoctorCallback implements HttpCallback {
    private final NurseInfoActivity activity;

    BindDoctorCallback(NurseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissLoadingDialog();
        // The cast assumes the request asked for a MyDoctorFeed; bindDoctorInfo reads this field,
        // so it must be set before that call.
        activity.doctorFeed = (MyDoctorFeed) response;
        activity.bindDoctorInfo();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.dismissLoadingDialog();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors only close the dialog and show no message.
        activity.dismissLoadingDialog();
    }
}
