/*
 * Handles the reply to the daily yesuan check-in. On success it keeps the feed on the fragment,
 * saves the result under user_today_yesuan and selects the icon to match. On failure it only shows
 * the server's msg as a toast.
 */
package cn.velrenex.ui.fragment.abandoned;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;

/**
 * 叶酸打卡：记下今天吃没吃，图标跟着变
 */
class DailyRecordCallback implements ResponseCallback {
    private final HomeFragment fragment;

    DailyRecordCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        fragment.baseFeed = response;
        // Only a yesuanValue of exactly 1 counts as taken. Any other value, such as 0, saves an
        // empty string and deselects the icon.
        boolean taken = fragment.yesuanValue == 1;
        StringPrefs.putString(fragment.hostActivity, "user_today_yesuan", taken ? "1" : "");
        fragment.yesuanImg.setSelected(taken);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(fragment.hostActivity, response.msg);
    }
}
