/*
 * Hands the carousel data from both the cached and the network response to
 * GroupTagFragment.access$6600, so whichever response arrives later replaces what is shown.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.LunBoTuFeed;

/**
 * 圈子页顶部轮播图：缓存和网络结果都拿来显示
 */
class LunBoCallback implements HttpCallback {
    private final GroupTagFragment fragment;

    LunBoCallback(GroupTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onCache(T response) {
        GroupTagFragment.access$6600(fragment, ((LunBoTuFeed) response).data);
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        GroupTagFragment.access$6600(fragment, ((LunBoTuFeed) response).data);
    }
}
