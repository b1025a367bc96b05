/*
 * Counts finished uploads in AddArticalActivity. Each success appends the URL and advances
 * uploadIndex, and once the index reaches the number of selected paths, submitByMode runs.
 */
package cn.velrenex.ui.activity.other;

import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;

/**
 * 每传好一张图片记下地址；选中的图片都传完后按模式提交
 */
class ImageUploadCallback extends ImageUploader.UploadCallback {
    private final AddArticalActivity activity;

    ImageUploadCallback(AddArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        activity.uploadedUrls.add(url);
        activity.uploadIndex++;
        // With three images selected, the submit fires on the third success.
        if (activity.uploadIndex >= activity.selectedPaths.size()) {
            activity.submitByMode();
        }
    }

    @Override
    public void onFailure(String reason) {
        // uploadIndex does not advance here, so a failed image never counts toward the submit.
        activity.dismissProgressDialog();
        ToastUtil.show(activity, "图片上传失败");
    }
}
