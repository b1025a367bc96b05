/*
 * Stores the MineMessageFeed on the fragment and copies data.count into baseUnreadCount when data
 * is present, then calls refreshUnreadCount. With null data the previous count stays and the badge
 * is still refreshed. Detached fragments are skipped.
 */
package cn.velrenex.ui.fragment.my;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MineMessageFeed;

/**
 * 未读消息数：记下消息概况（打开我的消息时带上），刷新消息图标上的数字
 */
class MessageCountCallback implements HttpCallback {
    private final NewMyInfoFragment fragment;

    MessageCountCallback(NewMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.messageFeed = (MineMessageFeed) response;
        if (fragment.messageFeed.data != null) {
            fragment.baseUnreadCount = fragment.messageFeed.data.count;
        }
        fragment.refreshUnreadCount();
    }
}
