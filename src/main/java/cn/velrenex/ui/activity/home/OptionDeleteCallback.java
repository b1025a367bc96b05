/*
 * Handles the server reply to deleting an option. Every outcome sends empty message 2 to the
 * activity's handler. Only success stores the reply, sets AppConfig.needRefresh and closes the
 * page.
 */
package cn.velrenex.ui.activity.home;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;

/**
 * 删除选项：成功后让病程列表刷新，关闭页面
 */
class OptionDeleteCallback implements HttpCallback {
    private final SGItemAddActivity activity;

    OptionDeleteCallback(SGItemAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.handler.sendEmptyMessage(2);
        activity.baseFeed = response;
        AppConfig.needRefresh = true;
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.handler.sendEmptyMessage(2);
        // Shows the server's msg and keeps the page open, so the user can try again.
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Shows no message; only the handler message is sent.
        activity.handler.sendEmptyMessage(2);
    }
}
