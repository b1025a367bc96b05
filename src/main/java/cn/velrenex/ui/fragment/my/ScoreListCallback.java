/*
 * Replaces the fragment's beans list with the response data and notifies the adapter, and keeps
 * the feed itself on the fragment.
 */
package cn.velrenex.ui.fragment.my;

import android.text.TextUtils;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.MyVelrenexBeanFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 积分明细：填列表，失败提示服务器的说明
 */
class ScoreListCallback implements HttpCallback {
    private final ScoreDetailedFragment fragment;

    ScoreListCallback(ScoreDetailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // A detached fragment is left untouched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.feed = (MyVelrenexBeanFeed) response;
        fragment.beans.clear();
        if (fragment.feed.data != null) {
            fragment.beans.addAll(fragment.feed.data);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        // A failure toast appears only while the fragment is attached and only when the server
        // sent a non-empty msg; otherwise nothing is shown.
        if (fragment.isAdded() && response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(fragment.getActivity(), response.msg);
        }
    }
}
