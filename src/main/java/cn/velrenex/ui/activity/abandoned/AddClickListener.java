/*
 * Handles the response to a registration code request. On success it keeps the response on
 * RegistrationActivity and records the current time in SharedPreferences. It then opens
 * PhoneRegistActivity with the number, the password and from_flag 1. On failure it shows the
 * server message.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Intent;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.other.PhoneRegistActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.SharedPreferencesUtil;
import cn.velrenex.util.ToastUtil;

/**
 * 注册发验证码：发出后记下这个号码的发送时间，去填验证码
 */
class AddClickListener implements ResponseCallback {
    private final RegistrationActivity activity;

    AddClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.baseFeed = response;
        SharedPreferencesUtil.getPreferences(activity).edit()
                .putLong(activity.phoneNumber, CommonUtils.getCurrentTime()).apply();
        Intent intent = new Intent(activity, PhoneRegistActivity.class);
        intent.putExtra("phone_number", activity.phoneNumber);
        intent.putExtra("password", activity.password);
        intent.putExtra("from_flag", 1);
        activity.startActivity(intent);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        ToastUtil.show(activity, response.msg);
    }
}
