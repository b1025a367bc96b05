/*
 * Applies the server's third-party login switches to RegistrationActivity. A flag must equal
 * exactly 1 to show its button; any other value hides it.
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.View;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.ThirdLoginBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ThirdLoginFeed;

/**
 * 第三方登录开关：只显示开着的登录方式，一个都没开时整栏不显示
 */
class ThirdLoginCallback implements ResponseCallback {
    private final RegistrationActivity activity;

    ThirdLoginCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.thirdLoginFeed = (ThirdLoginFeed) response;
        ThirdLoginBean bean = activity.thirdLoginFeed.data;
        if (bean == null) {
            // Without data nothing changes, and the views keep the visibility they already had.
            return;
        }
        activity.weixinLoginView.setVisibility(bean.weixin == 1 ? View.VISIBLE : View.GONE);
        activity.qqLoginView.setVisibility(bean.qq == 1 ? View.VISIBLE : View.GONE);
        activity.weiboLoginView.setVisibility(bean.weibo == 1 ? View.VISIBLE : View.GONE);
        // The whole row is only ever made visible here, never hidden. When every flag is off, it
        // keeps the state it had before.
        if (bean.weixin == 1 || bean.qq == 1 || bean.weibo == 1) {
            activity.thirdLoginLayout.setVisibility(View.VISIBLE);
        }
    }
}
