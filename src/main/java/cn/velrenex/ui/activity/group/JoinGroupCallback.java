/*
 * Reports the result of joining a group: success sets the global flag that asks group lists to
 * reload and shows a confirmation, failure shows the server's message.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;

/**
 * 加入圈子：成功后让圈子列表刷新
 */
class JoinGroupCallback implements HttpCallback {
    private final AddNewArticalActivity activity;

    JoinGroupCallback(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        AppConfig.needRefreshGroup = true;
        ToastUtil.show(activity, "已加入圈子");
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
