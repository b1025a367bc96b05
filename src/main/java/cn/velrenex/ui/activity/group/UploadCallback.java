/*
 * Image-upload callback for the post editor. On success the new URLs are added after the ones
 * already kept, and a publish message is sent to the activity's handler. On failure the sending
 * flag is reset and a toast is shown.
 */
package cn.velrenex.ui.activity.group;

import java.util.List;

import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;

/**
 * 帖子图片传完：地址接在已有的后面，然后发帖
 */
class UploadCallback extends ImageUploader.UploadCallback2 {
    private final AddNewArticalActivity activity;

    UploadCallback(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> urls) {
        activity.progressDialog.dismiss();
        // The URLs are added after the ones kept earlier, so images already uploaded stay first in
        // the published list.
        activity.keptUrls.addAll(urls);
        activity.handler.sendEmptyMessage(AddNewArticalActivity.MSG_PUBLISH);
    }

    @Override
    public void onFailure(String reason) {
        activity.progressDialog.dismiss();
        // Resetting isSending here lets the user try publishing again; the success path leaves the
        // flag for the publish step.
        activity.isSending = false;
        activity.dismissLoadingDialog();
        ToastUtil.show(activity, "图片上传失败");
    }
}
