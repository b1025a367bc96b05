// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl).
// There is no upload service here, so each upload starts and then fails with a network error.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    /**
     * The part size is ignored here, whereas the SDK splits each upload into parts of this size.
     */
    public void setPartSize(long partSize) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
    }

    public void resumeWithAuth(String uploadAuth) {
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo());
    }

    public void start() {
        for (UploadFileInfo info : files) {
            callback.onUploadStarted(info);
            callback.onUploadFailed(info, "NetworkError", "no upload service");
        }
    }
}
