/*
 * Stores the daily check-in response on the home fragment's baseFeed. On failure it shows the
 * server's msg as a toast on the host activity.
 */
package cn.velrenex.ui.fragment.home;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 每日打卡：记下返回结果，失败时提示
 */
class DailyRecordCallback implements ResponseCallback {
    private final OldDeleteHomeFragment fragment;

    DailyRecordCallback(OldDeleteHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // The response is kept whole, not unpacked.
        fragment.baseFeed = response;
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(fragment.hostActivity, response.msg);
    }
}
