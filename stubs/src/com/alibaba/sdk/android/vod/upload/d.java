// Stand-in for the Aliyun VOD upload SDK: d is the obfuscated VODUploadCallback, whose methods do
// nothing until overridden: a(code, msg) onUploadRetry, a(info) onUploadSucceed, a(info, uploaded,
// total) onUploadProgress, a(info, code, msg) onUploadFailed, b(info) onUploadStarted, a()
// onUploadTokenExpired, b() onUploadRetryResume.
package com.alibaba.sdk.android.vod.upload;

public class d {
    public void a(String code, String message) {
    }

    public void a(com.alibaba.sdk.android.vod.upload.model.d info) {
    }

    public void a(com.alibaba.sdk.android.vod.upload.model.d info, long uploadedSize, long totalSize) {
    }

    public void a(com.alibaba.sdk.android.vod.upload.model.d info, String code, String message) {
    }

    public void b(com.alibaba.sdk.android.vod.upload.model.d info) {
    }

    public void a() {
    }

    public void b() {
    }
}
