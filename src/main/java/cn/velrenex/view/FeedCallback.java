package cn.velrenex.view;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HosListFeed;

/**
 * SelectTitleView 的筛选数据回调：数据到了就建各个筛选对话框，然后放开点击。
 */
class FeedCallback implements HttpCallback {

    final SelectTitleView view;

    FeedCallback(SelectTitleView view) {
        this.view = view;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        view.initDialog((HosListFeed) response);
        view.initFinish = true;
    }
}
