/*
 * Applies the reply to a folic-acid check-in using the yesuanFlag that was set before sending. On
 * success it keeps the feed, stores "1" or an empty value under user_today_yesuan and animates the
 * cell to match. On failure it toasts the message.
 */
package cn.velrenex.view.linearlayout;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;

/**
 * 叶酸打卡：记下今天吃没吃，格子跟着变
 */
class DayNoteYesuanCallback implements HttpCallback {
    private final DayNoteCellLayout layout;

    DayNoteYesuanCallback(DayNoteCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T feed) {
        layout.baseYeSuanFeed = feed;
        boolean taken = layout.yesuanFlag != 0;
        StringPrefs.putString(layout.context, "user_today_yesuan", taken ? "1" : "");
        layout.startInducAnmi(taken);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T feed) {
        ToastUtil.show(layout.context, feed.msg);
    }
}
