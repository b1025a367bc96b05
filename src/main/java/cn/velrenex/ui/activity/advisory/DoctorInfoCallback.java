/*
 * Serves two screens from one doctor-info response, chosen by the constructor used. For
 * AddMyDoctorActivity it resets the static needRefresh to 0, stores the feed and calls
 * refreshBindState. For NurseInfoActivity it closes the loading dialog, stores the feed and calls
 * bindDoctorInfo.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 医生信息：我的医生页按绑定状态切换界面，医生/护士信息页填医生资料
 */
class DoctorInfoCallback implements HttpCallback {
    /**
     * Exactly one of these two fields is set by the constructor used; the other stays null.
     */
    private AddMyDoctorActivity addActivity;
    private NurseInfoActivity nurseActivity;

    DoctorInfoCallback(AddMyDoctorActivity activity) {
        this.addActivity = activity;
    }

    DoctorInfoCallback(NurseInfoActivity activity) {
        this.nurseActivity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        MyDoctorFeed feed = (MyDoctorFeed) response;
        if (addActivity != null) {
            AddMyDoctorActivity.needRefresh = 0;
            addActivity.doctorFeed = feed;
            addActivity.refreshBindState();
        } else {
            nurseActivity.dismissLoadingDialog();
            nurseActivity.doctorFeed = feed;
            nurseActivity.bindDoctorInfo();
        }
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        // Only the info page's dialog is closed; the my-doctor page gets just the toast.
        if (nurseActivity != null) {
            nurseActivity.dismissLoadingDialog();
        }
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(addActivity != null ? addActivity : nurseActivity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (nurseActivity != null) {
            nurseActivity.dismissLoadingDialog();
        }
    }
}
