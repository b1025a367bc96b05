/*
 * Handles the reply to clearing today's together record from a pregnancy cell. On success it
 * stores an empty value under user_today_tongfang and animates the cell off; on failure it toasts
 * the server's message.
 */
package cn.velrenex.view.linearlayout;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;

/**
 * 同房打卡：取消今天的同房记录，格子跟着变
 */
class HuaiYunTogetherOffCallback implements HttpCallback {
    private final HuaiYunItemLayout layout;

    HuaiYunTogetherOffCallback(HuaiYunItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T feed) {
        StringPrefs.putString(layout.context, "user_today_tongfang", "");
        layout.startInducAnmi(false);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T feed) {
        ToastUtil.show(layout.context, feed.msg);
    }
}
