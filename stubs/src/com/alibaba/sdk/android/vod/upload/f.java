// Stand-in for the Aliyun VOD upload SDK: f is the obfuscated VODUploadClientImpl. There is no
// upload service here, so each upload starts and then fails with a network error.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<com.alibaba.sdk.android.vod.upload.model.d> files = new ArrayList<>();
    private d callback;

    public f(Context context) {
    }

    /** setPartSize */
    public void a(long partSize) {
    }

    /** init */
    public void a(d callback) {
        this.callback = callback;
    }

    /** setUploadAuthAndAddress */
    public void a(com.alibaba.sdk.android.vod.upload.model.d info, String uploadAuth, String uploadAddress) {
    }

    /** resumeWithAuth */
    public void c(String uploadAuth) {
    }

    /** addFile */
    public void a(String filePath, com.alibaba.sdk.android.vod.upload.model.f vodInfo) {
        files.add(new com.alibaba.sdk.android.vod.upload.model.d());
    }

    /** start */
    public void f() {
        for (com.alibaba.sdk.android.vod.upload.model.d info : files) {
            callback.b(info);
            callback.a(info, "NetworkError", "no upload service");
        }
    }
}
