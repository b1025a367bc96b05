/*
 * Umeng share callback that turns each outcome into a fixed toast on the article page: success,
 * error or cancel, whatever the platform. The throwable from an error is not shown.
 */
package cn.velrenex.ui.activity.web;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.velrenex.util.ToastUtil;

/**
 * 分享结果提示
 */
class ShareListener implements UMShareListener {
    private final ArticleDetailedActivity activity;

    ShareListener(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.show(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "分享已取消");
    }
}
