/*
 * Fills the private adviser page from a CouncillorFeed. handleRefresh(flag) runs first on every
 * outcome to end the refresh state. On success the top image is set and the councillors list is
 * replaced, then the adapter is notified.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CouncillorFeed;

/**
 * 私人顾问列表：填顶图和顾问服务列表
 */
class CouncillorFeedCallback implements HttpCallback {
    private final PrivateCouncillorActivity activity;
    /**
     * Handed back to handleRefresh so the activity knows which kind of load finished.
     */
    private final int flag;

    CouncillorFeedCallback(PrivateCouncillorActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.handleRefresh(flag);
        CouncillorFeed feed = (CouncillorFeed) response;
        if (!TextUtils.isEmpty(feed.top_img)) {
            activity.topImage.setImageURI(feed.top_img);
        }
        // Clearing and refilling in place keeps the list object the adapter holds; null data
        // leaves the list empty.
        activity.councillors.clear();
        if (feed.data != null) {
            activity.councillors.addAll(feed.data);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.handleRefresh(flag);
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            activity.showToast(response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.handleRefresh(flag);
    }
}
