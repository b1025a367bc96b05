/*
 * Handles the publish request from AddArticalActivity and dismisses the progress dialog in every
 * case. On success it keeps the response as an AddArticleFeed, shows a toast, returns RESULT_OK
 * and finishes. A failure that carries a message shows it in a toast, and a network error only
 * closes the dialog, leaving the page open for another try.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 发表文章：成功后关闭本页并告诉上一页
 */
class CreateArticleCallback implements HttpCallback {
    private final AddArticalActivity activity;

    CreateArticleCallback(AddArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissProgressDialog();
        // The cast needs the request to have parsed into an AddArticleFeed; any other feed type
        // throws ClassCastException here.
        activity.addArticleFeed = (AddArticleFeed) response;
        ToastUtil.show(activity, TextUtils.isEmpty(response.msg) ? "发表成功" : response.msg);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.dismissProgressDialog();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.dismissProgressDialog();
    }
}
