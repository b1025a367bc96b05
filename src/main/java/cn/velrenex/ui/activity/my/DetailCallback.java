/*
 * Request callback for gift details. It converts the GiftBean in the response into a
 * DailyDetailBean and hands that to the detail activity.
 */
package cn.velrenex.ui.activity.my;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.DailyDetailBean;
import cn.velrenex.dao.GiftBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DailyDetailFeed;

/**
 * 礼品详情：把应答里的礼品填到详情页
 */
class DetailCallback implements HttpCallback {
    private final DailyDetalActivity activity;

    DetailCallback(DailyDetalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // The cast requires the request to have been made with DailyDetailFeed as its feed class.
        GiftBean gift = ((DailyDetailFeed) response).data;
        // A response with no gift leaves the page unchanged and shows no message.
        if (gift == null) {
            return;
        }
        // 详情页按字符串显示各项
        DailyDetailBean detail = new DailyDetailBean();
        detail.set_id(gift.get_id());
        detail.setName(gift.getName());
        detail.setImg(gift.getImg());
        detail.setDesc(gift.getDesc());
        detail.setImgs(gift.getImgs());
        // Numbers become strings by concatenation, for example a score of 200 becomes "200".
        detail.setEx_score("" + gift.getEx_score());
        detail.setLeft_count("" + gift.getLeft_count());
        detail.setIs_ex("" + gift.getIs_ex());
        activity.bindDetail(detail);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        // Only a non-empty server message is shown; otherwise the failure passes silently.
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            activity.showToast(response.msg);
        }
    }

    /**
     * Network errors leave the page as it was, with no message.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
