/*
 * Called once per uploaded image. The activity's uploadIndex counts successes against the size of
 * picPaths.
 */
package cn.velrenex.ui.activity.home;

import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;

/**
 * 一张B超图片传完：记下地址，全部传完后提交记录
 */
class ImageUploadCallback extends ImageUploader.UploadCallback {
    private final BTestActivity activity;

    ImageUploadCallback(BTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        activity.uploadImagePaths.add(url);
        activity.uploadIndex++;
        // With 3 pictures, the third success makes uploadIndex 3 and calls uploadRecord once.
        if (activity.uploadIndex == activity.picPaths.size()) {
            activity.uploadRecord();
        }
    }

    @Override
    public void onFailure(String reason) {
        // A failure leaves uploadIndex unchanged, so this callback does not reach uploadRecord.
        ToastUtil.show(activity, "图片上传失败");
    }
}
