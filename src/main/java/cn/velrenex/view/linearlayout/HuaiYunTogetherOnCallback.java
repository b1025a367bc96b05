/*
 * Handles the reply to recording today's together entry from a pregnancy cell. On success it
 * stores "1" under user_today_tongfang and animates the cell on; on failure it toasts the server's
 * message.
 */
package cn.velrenex.view.linearlayout;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;

/**
 * 同房打卡：记下今天同房，格子跟着变
 */
class HuaiYunTogetherOnCallback implements HttpCallback {
    private final HuaiYunItemLayout layout;

    HuaiYunTogetherOnCallback(HuaiYunItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T feed) {
        StringPrefs.putString(layout.context, "user_today_tongfang", "1");
        layout.startInducAnmi(true);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T feed) {
        ToastUtil.show(layout.context, feed.msg);
    }
}
