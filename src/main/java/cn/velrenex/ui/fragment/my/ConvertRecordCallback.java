/*
 * Refills the fragment's shared converts list from a ConvertFeed, notifies its adapter, and shows
 * goneText only when the list ends up empty.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ConvertFeed;

/**
 * 兑换记录：填列表，没有记录时显示提示文字
 */
class ConvertRecordCallback implements HttpCallback {
    private final ConvertRrecordFragment fragment;

    ConvertRecordCallback(ConvertRrecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // Skipped once the fragment is detached, because the adapter and the views belong to it.
        if (!fragment.isAdded()) {
            return;
        }
        ConvertFeed feed = (ConvertFeed) response;
        // Cleared first, so null data leaves an empty list and brings up the empty-state text.
        fragment.converts.clear();
        if (feed.getData() != null) {
            fragment.converts.addAll(feed.getData());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.goneText.setVisibility(fragment.converts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
