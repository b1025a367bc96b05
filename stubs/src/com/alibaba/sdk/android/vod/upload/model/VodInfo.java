// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model.VodInfo):
// setCateId keeps nothing, as nothing here reads it.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    public void setCateId(Integer cateId) {
    }
}
