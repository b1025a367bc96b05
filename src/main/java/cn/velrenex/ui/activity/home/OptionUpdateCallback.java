/*
 * Handles the server reply to saving an option. It works like OptionDeleteCallback, except that on
 * success the reply is kept as a BcBackFeed.
 */
package cn.velrenex.ui.activity.home;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;

/**
 * 保存选项：成功后让病程列表刷新，关闭页面
 */
class OptionUpdateCallback implements HttpCallback {
    private final SGItemAddActivity activity;

    OptionUpdateCallback(SGItemAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // Message 2 is sent on every path, including failure and error, so whatever the handler
        // does for it happens once per request.
        activity.handler.sendEmptyMessage(2);
        // The request must be made with BcBackFeed as the response class, or this cast throws
        // ClassCastException.
        activity.bcBackFeed = (BcBackFeed) response;
        AppConfig.needRefresh = true;
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.handler.sendEmptyMessage(2);
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.handler.sendEmptyMessage(2);
    }
}
