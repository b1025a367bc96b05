// Stand-in for the Aliyun VOD upload SDK: f is the obfuscated VodInfo; a(cateId) is setCateId,
// which nothing here reads.
package com.alibaba.sdk.android.vod.upload.model;

public class f {
    public void a(int cateId) {
    }
}
