/*
 * Handles the score lookup made before a gift exchange in GiftAddressActivity. It compares the
 * user's score with the activity's needScore and either calls submitExchange or shows a shortage
 * message. A failure with a server message shows that message, and network errors are ignored.
 */
package cn.velrenex.ui.activity.my;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 兑换前的积分：够礼品所需的积分就提交兑换，不够就提示
 */
class UserScoreCallback implements HttpCallback {
    private final GiftAddressActivity activity;

    UserScoreCallback(GiftAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        MineLevelFeed feed = (MineLevelFeed) response;
        // A missing data block counts as a score of zero.
        int score = feed.getData() == null ? 0 : feed.getData().getScore();
        // An empty needScore means no cost. A non-numeric value makes parseInt throw.
        int need = TextUtils.isEmpty(activity.needScore) ? 0 : Integer.parseInt(activity.needScore);
        // Equal is enough: a score of 100 against a need of 100 submits.
        if (score >= need) {
            activity.submitExchange();
        } else {
            ToastUtil.show(activity, "您的积分不足");
        }
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
