/*
 * Receives the result of the image upload started by TuBeEditMsgActivity and moves it onto the UI
 * thread. Uploaded image strings are appended to the activity's resultImages before the form is
 * submitted. A failure shows its description as a toast and submits nothing.
 */
package cn.velrenex.ui.activity.home;

import java.util.List;

import android.widget.Toast;

import cn.velrenex.commonhyb.util.ImageUploader;

/**
 * Describe : 表单提交上传图片回调
 */

class ImageUploadListener implements ImageUploader.UploadListener {

    final TuBeEditMsgActivity activity;

    ImageUploadListener(final TuBeEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<String> images) {
        this.activity.runOnUiThread(() -> onImagesUploaded(images));
    }

    /**
     * The new images are appended to entries the activity already placed in resultImages, so
     * submitMessage sends both kept and new pictures.
     */
    final void onImagesUploaded(final List<String> images) {
        this.activity.resultImages.addAll(images);
        this.activity.submitMessage();
    }

    @Override
    public void onFailure(String description) {
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show());
    }
}
