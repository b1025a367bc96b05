/*
 * Forwards the question-count check in AdvisoryQuesActivity. onSuccess and onFail both cast the
 * reply to AdvisoryQFeed and pass it to handleAdviceStatus, so that method must handle every
 * status value itself. A network error only hides the loading view.
 */
package cn.velrenex.ui.activity.advisory;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.AdvisoryQFeed;
import cn.velrenex.feed.BaseFeed;

/**
 * 提问前查次数：应答的 status 1/2/3 不是 200，所以成功与失败都交给 handleAdviceStatus
 */
class AdviceShowCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;
    private final int flag;

    AdviceShowCallback(AdvisoryQuesActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.handleAdviceStatus((AdvisoryQFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.handleAdviceStatus((AdvisoryQFeed) response);
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideLoading();
    }
}
