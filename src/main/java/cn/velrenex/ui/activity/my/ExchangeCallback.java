/*
 * Handles the result of the gift exchange request on the address page. Every outcome dismisses the
 * loading dialog first.
 */
package cn.velrenex.ui.activity.my;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.ToastUtil;

/**
 * 兑换礼品：成功后提示并关闭收货地址页，失败提示服务器的说明
 */
class ExchangeCallback implements HttpCallback {
    private final GiftAddressActivity activity;

    ExchangeCallback(GiftAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.dismissLoadingDialog();
        // Prefers the server's message and falls back to a fixed success text.
        ToastUtil.show(activity, TextUtils.isEmpty(response.msg) ? "兑换成功" : response.msg);
        // The address page closes only on success, so after a failure the filled form stays for a
        // retry.
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.dismissLoadingDialog();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only dismisses the dialog; no message is shown.
        activity.dismissLoadingDialog();
    }
}
