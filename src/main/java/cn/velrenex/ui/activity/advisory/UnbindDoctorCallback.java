/*
 * Handles the server reply to unbinding a doctor. Every outcome hides the loading dialog. On
 * success it shows the server message, or a default text when that message is empty. It then flags
 * AddMyDoctorActivity to reload its data and closes this page.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 取消绑定：成功后让我的医生页回来时重新取信息，并关闭本页
 */
class UnbindDoctorCallback implements HttpCallback {
    private final NurseInfoActivity activity;

    UnbindDoctorCallback(NurseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissLoadingDialog();
        // Keeps the reply on the activity, for whatever reads baseFeed later.
        activity.baseFeed = response;
        ToastUtil.show(activity, TextUtils.isEmpty(response.msg) ? "取消绑定成功" : response.msg);
        // The static flag is set before finish(), so the My Doctor page sees 1 when it resumes and
        // fetches its data again.
        AddMyDoctorActivity.needRefresh = 1;
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.dismissLoadingDialog();
        // Unlike onSuccess, this path tolerates a null reply; it shows a toast only when there is
        // a non-empty message.
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only hides the loading dialog and shows no message.
        activity.dismissLoadingDialog();
    }
}
