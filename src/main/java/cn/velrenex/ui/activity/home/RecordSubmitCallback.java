/*
 * Handles the reply to submitting the ultrasound record. Every outcome hides the loading view
 * first. Only success stores the reply, returns RESULT_OK to the caller and closes the page.
 */
package cn.velrenex.ui.activity.home;

import com.android.volley.VolleyError;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 提交B超记录：成功后关闭页面，失败提示原因
 */
class RecordSubmitCallback implements HttpCallback {
    private final BTestActivity activity;

    RecordSubmitCallback(BTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        activity.feed = response;
        activity.setResult(BTestActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.hideLoading();
        // The page stays open after a failure, so the user can submit again.
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideLoading();
        ToastUtil.show(activity, activity.getResources().getString(R.string.post_fail));
    }
}
