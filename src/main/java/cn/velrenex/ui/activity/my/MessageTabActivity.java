/*
 * Base for tabbed message pages. refreshUnreadCount is the public entry point and forwards to the
 * subclass's badge refresh.
 */
package cn.velrenex.ui.activity.my;

import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;

/**
 * 消息页(分私信等标签)的基类: 私信列表改了已读状态后通过 refreshUnreadCount 刷新私信未读红点
 */
public abstract class MessageTabActivity extends BaseSwipeBackActivity {

    public void refreshUnreadCount() {
        refreshSixinBadge();
    }

    /**
     * 刷新私信消息的红点提醒
     */
    public abstract void refreshSixinBadge();
}
