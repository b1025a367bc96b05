/*
 * Receives each gallery image upload: a non-empty returned URL is appended to imagePaths, and
 * sendMessage posts it, the same flow as camera photos.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import cn.velrenex.commonhyb.util.ImageUploader;

/**
 * 相册选的图片每传好一张就作为图片消息发出
 */
class GalleryUploadCallback extends ImageUploader.ImageRequestListener {
    private final AdvisoryQuesActivity activity;

    GalleryUploadCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String url) {
        activity.hideLoading();
        if (!TextUtils.isEmpty(url)) {
            activity.imagePaths.add(url);
            activity.sendMessage();
        }
    }

    @Override
    public void requestFail(String reason) {
        // A failed upload only ends the loading state.
        activity.hideLoading();
    }
}
