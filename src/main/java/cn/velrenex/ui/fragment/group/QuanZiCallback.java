/*
 * Passes circle lists from cache and from the network to GroupTagFragment.access$6400 whenever
 * their data is non-null. Only the network outcomes (success, failure or error) call
 * handleRefreshState with this load's mode. A cached result therefore shows data without ending
 * the loading state.
 */
package cn.velrenex.ui.fragment.group;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.QuanZiXuanZeFeed;

/**
 * 圈子列表（我的、推荐）：先到的缓存和网络结果都显示出来，并收起这次加载的提示
 */
class QuanZiCallback implements HttpCallback {
    private final GroupTagFragment fragment;
    private final int mode;

    QuanZiCallback(GroupTagFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public <T extends BaseFeed> void onCache(T response) {
        show((QuanZiXuanZeFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.handleRefreshState(mode);
        show((QuanZiXuanZeFeed) response);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        fragment.handleRefreshState(mode);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.handleRefreshState(mode);
    }

    /**
     * A null data field leaves the current list unchanged.
     */
    private void show(QuanZiXuanZeFeed feed) {
        if (feed.data != null) {
            GroupTagFragment.access$6400(fragment, feed.data);
        }
    }
}
