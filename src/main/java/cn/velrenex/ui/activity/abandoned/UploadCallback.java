/*
 * Upload step before a question is submitted. The returned URLs are appended to uploadedUrls,
 * keeping earlier entries, and then submitQuestion runs. A failed upload dismisses the progress
 * dialog and stops without submitting.
 */
package cn.velrenex.ui.activity.abandoned;

import java.util.List;

import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;

/**
 * 图片传完后把地址加到已上传的地址里，再提交问题
 */
class UploadCallback extends ImageUploader.UploadCallback2 {
    private final AdvisoryDoctorActivity activity;

    UploadCallback(AdvisoryDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> urls) {
        activity.uploadedUrls.addAll(urls);
        activity.submitQuestion();
    }

    @Override
    public void onFailure(String reason) {
        activity.dismissProgress();
        ToastUtil.show(activity, "图片上传失败");
    }
}
