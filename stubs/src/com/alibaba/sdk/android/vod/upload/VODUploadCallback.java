// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.VODUploadCallback):
// its methods do nothing until overridden.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {
    public void onUploadRetry(String code, String message) {
    }

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadStarted(UploadFileInfo uploadFileInfo) {
    }

    public void onUploadTokenExpired() {
    }

    public void onUploadRetryResume() {
    }
}
